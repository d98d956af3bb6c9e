/*
 * Calls db.moveGroupIn with target, every assignment's group id in list order, index and
 * direction, then increments refreshTick so readers of that state recompose.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState

private class MoveGroupAction(private val db: TordetixDb, private val target: String, private val assignments: MutableList<TordetixDb.ItemGroupAssignment>, private val index: Int, private val refreshTick: MutableIntState, private val direction: Int) : () -> Unit {
    override fun invoke() {
        db.moveGroupIn(target, assignments.map { it.group.id }, index, direction); refreshTick.intValue = refreshTick.intValue + 1
    }
}
