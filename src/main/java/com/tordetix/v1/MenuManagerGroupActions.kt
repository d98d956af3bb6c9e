package com.tordetix.v1

import androidx.compose.runtime.MutableIntState

// The item editor's modifier-group controls ([MenuManagerLambda]): each change is saved (and
// pushed by the database) and [refresh] is stepped so the editor reads the groups again.

/** Moves the group at [index] of [assigned] one place up: the item's groups are numbered again 1, 2, 3... */
fun moveGroupUp(db: TordetixDb, itemId: String, assigned: List<TordetixDb.ModifierGroupRow>, index: Int, refresh: MutableIntState) =
    swapGroups(db, itemId, assigned, index, index - 1, refresh)

/** Moves the group at [index] of [assigned] one place down. */
fun moveGroupDown(db: TordetixDb, itemId: String, assigned: List<TordetixDb.ModifierGroupRow>, index: Int, refresh: MutableIntState) =
    swapGroups(db, itemId, assigned, index, index + 1, refresh)

private fun swapGroups(db: TordetixDb, itemId: String, assigned: List<TordetixDb.ModifierGroupRow>, a: Int, b: Int, refresh: MutableIntState) {
    if (a !in assigned.indices || b !in assigned.indices) return
    val order = assigned.toMutableList()
    order[a] = assigned[b]; order[b] = assigned[a]
    order.forEachIndexed { i, g -> db.setGroupOrder(i + 1, g.id, itemId) }
    refresh.intValue++
}

/** Takes [group] off the item. */
fun removeGroup(db: TordetixDb, itemId: String, group: TordetixDb.ModifierGroupRow, refresh: MutableIntState) {
    db.setGroupAssigned(itemId, group.id, false, "STANDARD", 0)
    refresh.intValue++
}

/** Shows [group] on the item as [mode] (STANDARD, MANUAL or MEAL). */
fun setGroupMode(db: TordetixDb, itemId: String, group: TordetixDb.ModifierGroupRow, mode: String, refresh: MutableIntState) {
    db.setGroupMode(group.id, itemId, mode)
    refresh.intValue++
}

/** Makes [choice] of [group] a default ingredient of the item, or not: the first commit's LoyaltyLambda23 (kind 7). */
fun toggleOption(db: TordetixDb, itemId: String, group: TordetixDb.ModifierGroupRow, choice: TordetixDb.ModifierOptionRow, checked: Boolean, refresh: MutableIntState) {
    LoyaltyLambda23(db, itemId, group, choice, refresh, 7)(checked)
}
