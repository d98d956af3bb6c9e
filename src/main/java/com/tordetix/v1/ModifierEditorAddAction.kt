package com.tordetix.v1

import androidx.compose.runtime.MutableState

internal class ModifierEditorAddAction(private val line: Line, private val position: Int,
    private val firstCharge: Double, private val option: TordetixDb.ModifierOptionRow,
    private val group: TordetixDb.ModifierGroupRow, private val assignments: List<TordetixDb.ItemGroupAssignment>,
    private val db: TordetixDb, private val map: Map<Long, List<String>>, private val pending: MutableState<Boolean>): () -> Unit {

    override fun invoke() {
        val allMods = line.mods
        // One-on-radio: remove any existing pick in this group, then select this option
        // Track insertion position of first removed mod — preserve group order on re-pick
        var insertAt = allMods.indexOfFirst { it.groupId == group.id }
        allMods.removeAll { it.groupId == group.id }
        // Only position 0 adds firstCharge: 2.00 plus price 0.50 charges 2.50, elsewhere 0.50.
        val firstCharge = if (position == 0) firstCharge else 0.0
        val selected = SelectedModifier(option.id, group.id, group.name, option.name, "ADD", option.price, firstCharge + option.price, "MEAL")
        modifierEditorPutAt(line, db, map, insertAt, selected)

        // Pending clears when no groups are assigned, or once every assigned group has a mod.
        if (assignments.isEmpty()) pending.value = false
        else if (assignments.all { a -> allMods.any { m -> m.groupId == a.group.id } }) {
            pending.value = false
        }
    }
}
