/*
 * Reprints a recalled order's guest check on every Receipt-role printer and sets a status message
 * from the results. recallPrintStatus gathers lines, note, cashier and per-order tax settings,
 * sends off the main thread, then picks one message; recallOrderPrint adapts it to an Any? state.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun recallPrintStatus(db: TordetixDb, order: OpenOrder, msg: MutableState<String>) {
    val lines = TordetixDb.recallOpen(order)
    // Printing mode OFF yields no printers, so nothing is sent.
    val current = if (db.setting("station_printing_mode", "ALL") == "OFF") emptyList() else db.printers().filter { it.role.equals("Receipt", ignoreCase = true) }
    // The note may carry an encoded "[ORDERINFO:...]" prefix; only the text after it is printed.
    val results = withContext(Dispatchers.IO) {
        // A note with the prefix but no "]" prints empty; tax falls back to 0.0 when unset or
        // non-numeric.
        current.map { printer -> NetworkPrinter.guestCheck(printer, order.orderNo, lines, order.total, orderNote = if (order.orderNote.startsWith("[ORDERINFO:")) order.orderNote.substringAfter("]", "") else order.orderNote, info = decodeOrderInfo(order.orderNote), cashier = db.activeShift()?.employee ?: "Cashier", tax = db.setting("tax_amount_order_${order.id}", "0").toDoubleOrNull() ?: 0.0, exempt = db.setting("tax_exempt_order_${order.id}", "false") == "true") }
    }
    // Checks run in order: two printers with one failure report attention, not success.
    msg.value = when {
        current.isEmpty() -> "No Receipt printer configured"
        results.any { it.isFailure } -> "Receipt printer needs attention"
        else -> "Order #${order.orderNo} printed"
    }
}

/** A recalled order's receipt printed again ([LookSyncAction] kind 1): [recallPrintStatus], its
 *  outcome in [msg]. */
@Suppress("UNCHECKED_CAST")
internal suspend fun recallOrderPrint(db: TordetixDb, order: OpenOrder, msg: MutableState<Any?>) =
    recallPrintStatus(db, order, msg as MutableState<String>)
