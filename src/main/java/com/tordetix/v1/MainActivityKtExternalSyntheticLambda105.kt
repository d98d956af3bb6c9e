/*
 * Handles a menu item passed in. It checks in turn that FullService allows selling, that no online
 * order is open and that state4 permits adding. It then either diverts the item to an ask-item
 * step or appends one or more order lines for it and resets quantity entry. All states come from
 * the constructor and are shared with the caller. PosState receives bookkeeping for the new lines,
 * and a group assignment in a listed mode moves state10 to the modifier step.
 */
package com.tordetix.v1

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

// classId 0 adds a menu item to the order (extra is the PosState);
// classId 1, the printer list, is MainActivityKtPrinterManagerList.
class MainActivityKtExternalSyntheticLambda105 : Function1<Any?, Any?> {
    val classId: Int
    val db: TordetixDb
    val list: SnapshotStateList<Any?>
    val extra: Any
    val state3: MutableState<Any?>
    val state4: MutableState<Any?>
    val state5: MutableState<Any?>
    val state6: MutableState<Any?>
    val state7: MutableState<Any?>
    val state8: MutableState<Any?>
    val state9: MutableState<Any?>
    val state10: MutableState<Any?>

    constructor(
        db: TordetixDb, list: SnapshotStateList<Any?>, posState: PosState, state3: MutableState<Any?>,
        state4: MutableState<Any?>, state5: MutableState<Any?>, state6: MutableState<Any?>,
        state7: MutableState<Any?>, state8: MutableState<Any?>, state9: MutableState<Any?>,
        state10: MutableState<Any?>
    ) {
        this.classId = 0
        this.db = db
        this.list = list
        this.extra = posState
        this.state3 = state3
        this.state4 = state4
        this.state5 = state5
        this.state6 = state6
        this.state7 = state7
        this.state8 = state8
        this.state9 = state9
        this.state10 = state10
    }

    override fun invoke(o: Any?): Any? {
        val unit = Unit
        when (classId) {
            0 -> {
                // A non-MenuItem argument throws here, before any state changes.
                val item = o as MenuItem
                val canSell = FullService.canSell(db)
                val message = state3
                val s: String
                // Because the checks run in this order, a FullService refusal takes precedence
                // over the online-order lock and the order-type prompt; each refusal only writes
                // the message.
                if (!canSell) {
                    s = FullService.sellFirst(db)
                } else if (!AppOrders.openTag.isBlank()) {
                    s = "Online order: items and prices are locked here - change them on Ordering360"
                } else if (!(state4.value as Boolean)) {
                    val id = item.id
                    // An item that asks goes to the askitem step and waits in AskItem.pending,
                    // without adding lines, assigning an order number or touching the message.
                    if (AskItem.asks(db, id)) {
                        AskItem.pending = item
                        state5.value = "askitem"
                        return unit
                    }
                    val orderNo = state6
                    // A number is assigned only while the field is blank, so later items keep the
                    // same order number.
                    if ((orderNo.value as String).isBlank()) {
                        orderNo.value = Offline.orderNo(db, false)
                    }
                    val qty = state7
                    // Blank or non-numeric text counts as 1, and the result is clamped: "0" or
                    // "-4" gives 1, "150" gives 99, and "3" adds three lines.
                    val count = ((qty.value as String).toIntOrNull() ?: 1).coerceIn(1, 99)
                    // The first of the added lines becomes the current line.
                    val first = Line(item = item)
                    val added = (0 until count).map { if (it == 0) first else Line(item = item) }
                    list.addAll(added)
                    val posState = extra as PosState
                    // Records the ids of just the lines added by this call, with empty original
                    // modifiers and note.
                    posState.modifierNewIds = added.map { it.id }.toSet()
                    posState.modifierOriginalMods = emptyList()
                    posState.modifierOriginalNote = ""
                    // Quantity entry is reset to 1 with no digits entered, so the next item adds
                    // one line unless a new count is typed.
                    qty.value = "1"
                    posState.twoDigitQty = false
                    posState.qtyDigitsEntered = 0
                    state8.value = first
                    posState.editorMode = "STANDARD"
                    posState.forcedGroup = null
                    state9.value = "OPEN"
                    message.value = ""
                    val assignments = db.groupAssignments(id)
                    if (assignments.isEmpty()) {
                        return unit
                    }
                    // The first assignment whose mode is STANDARD, MEAL or PIZZA sets state10 to
                    // MOD and stops the loop; if no mode matches, state10 is left unchanged, but
                    // the lines stay added.
                    for (assignment in assignments) {
                        val mode = assignment.mode
                        if (mode == "STANDARD" || mode == "MEAL" || mode == "PIZZA") {
                            state10.value = "MOD"
                            return unit
                        }
                    }
                    return unit
                } else {
                    s = "Select an order type first"
                }
                message.value = s
                return unit
            }
        }
        // Any classId other than 0 does nothing and returns Unit.
        return unit
    }
}
