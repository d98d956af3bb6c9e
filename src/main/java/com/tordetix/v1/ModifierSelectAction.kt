/*
 * Applies one tap on a modifier option's action to an order line's modifier list, as a no-argument
 * callable built with everything the tap needs. Control takes one of three paths: with an open
 * swap slot, the slot's row is replaced in place and the slot is closed; with the option already
 * picked, its row is taken off or swapped; otherwise a new row is staged at a chosen seat. Seats
 * come from the counts map, which holds a prior position per group id and is removed from when
 * used. New ADD, EXTRA and SUB rows cost nothing while the group's count of such rows is below its
 * free count.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

internal class ModifierSelectAction(
    private val isClear: Boolean,
    private val modifier: SelectedModifier?,
    private val db: TordetixDb,
    private val optionRow: TordetixDb.ModifierOptionRow,
    private val action: String,
    private val isActive: Boolean,
    private val line: Line,
    private val groupRow: TordetixDb.ModifierGroupRow,
    private val existing: SelectedModifier?,
    private val hasNoOption: Boolean,
    private val assignment: TordetixDb.ItemGroupAssignment,
    private val skipNo: Boolean,
    private val counts: MutableMap<Long, Int>,
    private val visible: List<TordetixDb.ItemGroupAssignment>,
    private val countsHash: HashMap<Long, Int>,
    private val activeId: MutableState<Long?>
) : () -> Unit {

    override fun invoke() {
        // A clear tap makes no change on any of the paths below.
        if (isClear) return
        val mods = line.mods
        val slot = modifier
        if (slot != null) {
            //replace the open swap slot's modifier in place; picking its
            //current option and action again leaves everything as it is
            val row = db.effectiveModifierAction(optionRow, action)
            if (row.enabled) {
                // A passive group stores PICK rather than the tapped action, so the match is made
                // against what would be stored.
                val sameTarget = slot.optionId == optionRow.id &&
                    slot.action == if (isActive) action else "PICK"
                if (!sameTarget) {
                    // The slot is left out of the count because it is the row being replaced; with
                    // freeCount 2 and one other ADD row, free is 1 and the replacement is charged
                    // nothing.
                    val free = mods.count { it !== slot && it.groupId == groupRow.id && it.action in listOf("ADD", "EXTRA", "SUB") }
                    val freeAware = action in listOf("ADD", "EXTRA", "SUB") && free < groupRow.freeCount
                    // Prices are stored in cents, so a priceCents of 150 gives a price of 1.5, and
                    // the same charge unless the row is free.
                    val replacement = SelectedModifier(
                        optionId = optionRow.id, optionName = optionRow.name,
                        groupId = groupRow.id, groupName = groupRow.name,
                        action = if (isActive) action else "PICK",
                        price = row.priceCents / 100.0,
                        charge = if (freeAware) 0.0 else row.priceCents / 100.0,
                        displayMode = slot.displayMode
                    )
                    // The index is found by identity so that an equal-valued row elsewhere is not
                    // replaced; the slot stays open when the action is disabled or the target is
                    // unchanged.
                    mods.set(mods.indexOfFirst { it === slot }, replacement)
                    ModReplace.slot = null
                }
            }
        } else if (existing != null && (existing.action == action || !isActive)) {
            //tapping the picked action again, or any action on a
            //passive group, takes the pick off
            takeOff(line, counts, existing)
        } else if (existing != null && hasNoOption && action in listOf("ADD", "NO")) {
            // On a group with a NO option, ADD or NO on the option already picked takes it off
            // instead of swapping it.
            takeOff(line, counts, existing)
        } else {
            val displayMode = assignment.mode
            if (existing != null) {
                //another action on the picked option swaps that row in place
                val row = db.effectiveModifierAction(optionRow, action)
                // Returning before the removal leaves the existing row in the list when the action
                // is disabled.
                if (!row.enabled) return
                val pos = mods.indexOf(existing)
                mods.remove(existing)
                // Counted after the old row is gone, so it does not use up one of the free places.
                val free = mods.count { it.groupId == groupRow.id && it.action in listOf("ADD", "EXTRA", "SUB") }
                val freeAware = action in listOf("ADD", "EXTRA", "SUB") && free < groupRow.freeCount
                modifierEditorPutAt(line, db, counts, pos, SelectedModifier(
                    optionId = optionRow.id, optionName = optionRow.name,
                    groupId = groupRow.id, groupName = groupRow.name,
                    action = if (isActive) action else "PICK",
                    price = row.priceCents / 100.0,
                    charge = if (freeAware) 0.0 else row.priceCents / 100.0,
                    displayMode = displayMode
                ))
            } else if (hasNoOption && action in listOf("ADD", "NO")) {
                //NO/ADD on a group with a NO option: drop this option's
                //NO row, then stage a NO unless that is skipped
                mods.firstOrNull { it.groupId == groupRow.id && it.optionId == optionRow.id && it.action == "NO" }?.let { takeOff(line, counts, it) }
                if (!skipNo) {
                    // The group's stored seat is used up here; -1 when none is stored.
                    val seat = counts.remove(groupRow.id) ?: -1
                    modifierEditorPutAt(line, db, counts, seat, SelectedModifier(
                        optionId = optionRow.id, optionName = optionRow.name,
                        groupId = groupRow.id, groupName = groupRow.name,
                        action = "NO", price = optionRow.price, charge = 0.0,
                        displayMode = displayMode
                    ))
                }
            } else {
                val groupCount = modifierEditorCountFor(groupRow.id, line, db, countsHash)
                // A single-select group is let through even when full, since its old pick is
                // removed below.
                if (groupCount < groupRow.max || groupRow.max == 1) {
                    val row = db.effectiveModifierAction(optionRow, action)
                    if (!row.enabled) return
                    if (hasNoOption) {
                        mods.firstOrNull { it.groupId == groupRow.id && it.optionId == optionRow.id && it.action == "NO" }?.let { takeOff(line, counts, it) }
                    }
                    //single-select: replace IN PLACE, keeping the row's slot;
                    //otherwise take back a slot the group held before
                    var seat = if (groupRow.max == 1) {
                        // Only other groups' rows before the group's first non-NO row are counted,
                        // because every row of the group is removed before the insert; with rows
                        // of groups g2, g5, g2 and group g5, the seat is 1.
                        mods.indexOfFirst { it.groupId == groupRow.id && it.action != "NO" }
                            .let { i -> if (i < 0) -1 else mods.take(i).count { it.groupId != groupRow.id } }
                    } else {
                        -1
                    }
                    // A SUB does not take the stored seat; it is placed after a NO row below
                    // instead.
                    if (seat < 0 && action != "SUB") {
                        counts.remove(groupRow.id)?.let { seat = it }
                    }
                    if (groupRow.max == 1) {
                        mods.removeAll { it.groupId == groupRow.id }
                    }
                    // ONE SUB PER OPTION: drop any prior SUB from it.
                    if (action == "SUB") {
                        mods.removeAll { it.groupId == groupRow.id && it.optionId == optionRow.id && it.action == "SUB" }
                    }
                    // A new SUB goes right after the group's last NO row
                    // that has no SUB of the group following it yet.
                    if (action == "SUB" && seat < 0) {
                        // With NO a, SUB b, NO c in this group, a is already followed by a SUB, so
                        // c qualifies and the seat is 3; with no such row the seat stays -1.
                        seat = mods.indices.mapNotNull { i ->
                            if (mods[i].groupId == groupRow.id && mods[i].action == "NO" &&
                                !(mods.getOrNull(i + 1)?.let { it.groupId == groupRow.id && it.action == "SUB" } ?: false)
                            ) i else null
                        }.lastOrNull()?.plus(1) ?: -1
                    }
                    val free = mods.count { it.groupId == groupRow.id && it.action in listOf("ADD", "EXTRA", "SUB") }
                    val freeAware = action in listOf("ADD", "EXTRA", "SUB") && free < groupRow.freeCount
                    modifierEditorPutAt(line, db, counts, seat, SelectedModifier(
                        optionId = optionRow.id, optionName = optionRow.name,
                        groupId = groupRow.id, groupName = groupRow.name,
                        action = if (isActive) action else "PICK",
                        price = row.priceCents / 100.0,
                        charge = if (freeAware) 0.0 else row.priceCents / 100.0,
                        displayMode = displayMode
                    ))
                    // SINGLE-SELECT AUTO-ADVANCE: after a pick in a
                    // single-max group, jump to the next group, or else
                    // to the first required group still short of picks.
                    if (groupRow.max == 1) {
                        val ai = visible.indexOfFirst { it.group.id == groupRow.id }
                        // If the group is missing from visible, ai is -1 and the first visible
                        // group is taken; the fallback asks for at least one pick even where min
                        // is 0.
                        val topGroup = visible.getOrNull(ai + 1) ?: visible.firstOrNull { it.group.required && modifierEditorCountFor(it.group.id, line, db, countsHash) < maxOf(1, it.group.min) }
                        topGroup?.let { activeId.value = it.group.id }
                    }
                }
            }
        }
    }
}
