/*
 * Builds a customer-check preview from the current ticket and passes it to printCustomerDirect. If
 * the order has no number yet, one is assigned first and written back to orderNo, so later prints
 * reuse it.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

internal class PrintCustomerCheck(
    private val db: TordetixDb,
    private val ticket: SnapshotStateList<Line>,
    private val subtotal: Double,
    private val orderNo: MutableState<String>,
    private val orderNote: MutableState<String>,
    private val orderInfo: MutableState<OrderInfo?>,
    private val scope: CoroutineScope,
    private val printBusy: MutableState<Boolean>,
    private val sendState: ReceiptSendState,
    private val total: Double,
    private val printStatus: MutableState<String>
) {
    operator fun invoke() {
        if (orderNo.value.isBlank()) orderNo.value = Offline.orderNo(db, false)
        // The lines are copied, each with its own mods list, so later edits to the ticket don't
        // change the preview. If there is no active shift, the cashier name falls back to
        // "Cashier".
        val preview = PrintPreviewData("CUSTOMER CHECK", orderNo.value, ticket.map { it.copy(mods = it.mods.toMutableList()) }, subtotal, orderNote.value, takenBy = orderInfo.value, cashier = db.activeShift()?.employee ?: "Cashier", guestPaid = false)
        printCustomerDirect(db, scope, printBusy, sendState, total, printStatus, preview)
    }
}
