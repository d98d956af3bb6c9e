package com.tordetix.v1

import androidx.compose.runtime.MutableState

/**
 * Queues the paper of an order closed offline, with its order info, cashier and station name.
 */
class EnqueueOfflinePaper(
    private val db: TordetixDb,
    private val closedId: Long,
    private val paperLines: List<Any>,
    private val paidNo: String,
    private val orderInfoState: MutableState<OrderInfo?>,
) {
    fun run(): Int {
        // The note is encoded as empty so that only the order info goes with the paper.
        val orderInfoStr = encodeOrderNote(orderInfoState.value, "")
        val cashier = db.activeShift()?.employee ?: "Cashier"
        return LivePrintQueue.enqueueOffline(
            db, closedId, paperLines, paidNo, orderInfoStr, cashier,
            db.setting("station_name", "Station 1").ifBlank { "Station 1" },
        )
    }
}
