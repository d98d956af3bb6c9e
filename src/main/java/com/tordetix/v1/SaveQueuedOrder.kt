/*
 * Saves an order as OPEN through saveOrderAndQueue. It stores the order info encoded with the
 * note, plus a second encoding without it. Printer ids and line indices are attached only when
 * queued is true.
 */
package com.tordetix.v1

fun saveQueuedOrder(
    db: TordetixDb,
    existingId: Long?,
    sentNo: String,
    lines: List<Line>,
    sentTotal: Double,
    orderSnapshot: OrderInfo?,
    noteSnapshot: String,
    queued: Boolean,
    ps: List<PrinterConfig>,
    lineIndices: List<String>,
    cashier: String
): Long {
    val orderId = existingId
    val orderNo = sentNo
    val orderLines = lines
    val total = sentTotal
    val snapshot = orderSnapshot
    val note = noteSnapshot
    val isQueued = queued
    val printers = ps
    val queuedIndices = lineIndices
    val staffName = cashier
    val meta = encodeOrderNote(snapshot, note)
    // Printer ids and line indices are only queued when the order is queued for printing.
    val ids = if (isQueued) printers.map { it.id } else emptyList()
    val indices = if (isQueued) queuedIndices else emptyList()
    // note2 repeats the order info with an empty note, while meta keeps the note.
    val note2 = encodeOrderNote(snapshot, "")
    val cashierName = staffName
    return db.saveOrderAndQueue(orderId, orderNo, orderLines, total, "OPEN", meta, ids, indices, note2, cashierName)
}
