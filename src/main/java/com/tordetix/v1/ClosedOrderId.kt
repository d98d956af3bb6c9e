package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

// Saves the ticket as a CLOSED order (updating the active open order when
// there is one) and returns the saved order's id. Printer ids and line
// indices are queued only when the order is queued for printing.
fun closedOrderId(
    db: TordetixDb,
    paidNo: String,
    ticket: SnapshotStateList<TicketLine>,
    total: Double,
    queued: Boolean,
    ps: List<PrinterConfig>,
    lineIndices: MutableList<String>,
    activeOpenId: MutableState<Long?>,
    orderInfo: State<OrderInfo>,
    orderNote: State<String>
): Long {
    val P = tordetixPalette
    // The ticket is copied with toList so later edits don't alter what is saved. The second note
    // omits the free-text note, and "Cashier" is used when no shift is active.
    return db.saveOrderAndQueue(
        activeOpenId.value, paidNo, ticket.toList(), total, "CLOSED",
        encodeOrderNote(orderInfo.value, orderNote.value),
        if (queued) ps.map { it.id } else emptyList(),
        if (queued) lineIndices else emptyList(),
        encodeOrderNote(orderInfo.value, ""),
        db.activeShift()?.employee ?: "Cashier"
    )
}
