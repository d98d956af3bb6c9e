/*
 * Resets the POS after the test database is cleared: invoke starts a new order through
 * PosScreen.newOrder, closes the test-reset panel, empties the input and sets the confirmation
 * message. The order reset runs first; the steps after it touch panels, inputState and
 * messageState, none of which newOrder is given.
 */
package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Confirm callback of the test reset: starts a new order, closes the dialog, clears the input and
 * reports the cleared test database.
 */
@Suppress(
    "UNCHECKED_CAST",
    "ktlint:standard:max-line-length",
    "ktlint:standard:chain-method-continuation",
    "ktlint:standard:function-signature",
    "ktlint:standard:arg-list-wrapping",
)
/**
 * Each field's type is that of the newOrder slot it fills by position, not by name: mode fills
 * taxExempt, selection the mode slot, item orderInfo, panel customerId, tableState orderNote, and
 * flagState the screen slot.
 */
internal class TestDatabaseClearAction(
    private val tab: androidx.compose.runtime.MutableState<PosTab>,
    private val category: androidx.compose.runtime.MutableState<String?>,
    private val mode: androidx.compose.runtime.MutableState<Boolean>,
    private val selection: androidx.compose.runtime.MutableState<Boolean>,
    private val item: androidx.compose.runtime.MutableState<OrderInfo>,
    private val qty: androidx.compose.runtime.MutableState<String>,
    private val detail: androidx.compose.runtime.MutableState<MenuItem?>,
    private val panel: androidx.compose.runtime.MutableState<Long?>,
    private val orderState: androidx.compose.runtime.MutableState<JSONObject?>,
    private val notesState: androidx.compose.runtime.MutableState<String>,
    private val tableState: androidx.compose.runtime.MutableState<String>,
    private val printState: androidx.compose.runtime.MutableState<String>,
    private val screenState: androidx.compose.runtime.MutableState<String>,
    private val quickState: androidx.compose.runtime.MutableState<String>,
    private val flagState: androidx.compose.runtime.MutableState<String>,
    private val inputState: androidx.compose.runtime.MutableState<String>,
    private val messageState: androidx.compose.runtime.MutableState<String>,
    private val lines: SnapshotStateList<Line>,
    private val panels: PosPanels,
    private val posState: PosState,
    private val db: TordetixDb,
    private val payments: Ref.ObjectRef<SnapshotStateList<Payment>>,
) : Function0<Unit> {
    override fun invoke() {
        // Arguments go in newOrder's parameter order, nineteen in all, so adding or moving a field
        // here shifts every slot after it.
        PosScreen.newOrder(
            tab,
            posState,
            db,
            payments,
            lines,
            category,
            mode,
            selection,
            item,
            qty,
            detail,
            panel,
            orderState,
            notesState,
            tableState,
            printState,
            screenState,
            quickState,
            flagState,
        )
        panels.showTestReset = false
        inputState.value = ""
        // Set last, after the dialog has closed and the input is cleared.
        messageState.value = "TEST DATABASE CLEARED — READY FOR NEW ORDERS"
    }
}
