/*
 * Queues an order's paper lines for offline printing through LivePrintQueue, with the order info
 * encoded without a note, and returns the Int the queue reports.
 */
package com.tordetix.v1

fun enqueueOfflineLines(
    db: TordetixDb,
    savedId: Long,
    paperLines: List<*>,
    sentNo: String,
    orderSnapshot: OrderInfo?,
    cashier: String
): Int {
    val orderId = savedId
    val lines = paperLines
    val orderNo = sentNo
    val snapshot = orderSnapshot
    val cashierName = cashier
    val meta = encodeOrderNote(snapshot, "")
    val ref = db.setting("station_name", "Station 1")
    // A blank stored name falls back to Station 1, not only a missing setting.
    val station = if (ref.isBlank()) "Station 1" else ref
    return LivePrintQueue.enqueueOffline(db, orderId, lines, orderNo, meta, cashierName, station)
}
