/*
 * Callback run with a price and note for a menu item: it adds a line for the item to the order,
 * audits it, resets the entry fields, then picks the next screen. The screen becomes the modifier
 * editor when db.groupAssignments lists a STANDARD, MEAL or PIZZA group for the item, and
 * otherwise returns to the menu.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class AddAskItemHandler(
    private val db: TordetixDb,
    private val item: MenuItem,
    private val lines: SnapshotStateList<Line>,
    private val state: PosState,
    private val orderNo: MutableState<String>,
    private val lineSeq: MutableState<Int>,
    private val orderStage: MutableState<String>,
    private val draftText: MutableState<String>,
    private val qtyText: MutableState<String>,
    private val pendingLine: MutableState<Line?>,
    private val screenMode: MutableState<String>,
) : (Double, String) -> Unit {

    override fun invoke(price: Double, note: String) {
        // The order number is created only when none is set yet, so every later line of the same
        // order shares it.
        if (orderNo.value.isBlank()) orderNo.value = Offline.orderNo(db, false)
        val line = AskItem.line(item, price, note)
        lines.add(line)
        AskItem.audit(db, orderNo.value, item, price, note)
        AskItem.pending = null
        val qty = lineSeq.value.plus(1)
        lineSeq.value = qty
        orderStage.value = "OPEN"
        draftText.value = ""
        qtyText.value = "1"
        state.twoDigitQty = false
        state.qtyDigitsEntered = 0
        val rows = db.groupAssignments(item.id)
        // Open the modifier editor when the item has a standard, meal or pizza group.
        if (rows.isNotEmpty()) {
            val iterator = rows.iterator()
            while (iterator.hasNext()) {
                val assignment = iterator.next()
                // Only the first matching assignment matters: the editor is set up for the new
                // line alone, with no earlier modifiers, and the handler returns before the MENU
                // fallback.
                if (assignment.mode == "STANDARD" || (assignment.mode == "MEAL" || assignment.mode == "PIZZA" )) {
                    pendingLine.value = line
                    state.modifierNewIds = setOf(line.id)
                    state.modifierOriginalMods = emptyList()
                    state.modifierOriginalNote = note
                    state.editorMode = "STANDARD"
                    state.forcedGroup = null
                    screenMode.value = "MOD"
                    return
                }
            }
        }
        screenMode.value = "MENU"
    }
}
