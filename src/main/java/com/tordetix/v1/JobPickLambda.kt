package com.tordetix.v1

/**
 * Picks out a line's modifiers by their group: with kind 6, those of the groups in [groups] (the
 * groups a show-when rule hides, whose picks go).
 */
class JobPickLambda(private val groups: Set<*>, private val kind: Int) : (SelectedModifier) -> Boolean {
    override fun invoke(m: SelectedModifier): Boolean = m.groupId in groups
}
