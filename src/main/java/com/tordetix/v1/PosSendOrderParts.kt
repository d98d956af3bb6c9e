package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONArray
import org.json.JSONObject

// The local SEND's pieces (sendPosOrder): the order kept on this register, with its kitchen tickets.

internal fun setOrderNoState(orderNo: MutableState<String>, value: String) { orderNo.value = value }
/** The held order on screen, by its row id on this register. */
internal fun getActiveOpenId(activeOpenId: MutableState<String?>): Long? = activeOpenId.value?.toLongOrNull()
internal fun setActiveOpenId(activeOpenId: MutableState<String?>, id: Long) { activeOpenId.value = id.toString() }
internal fun getTaxExempt(taxExempt: MutableState<Boolean>): Boolean = taxExempt.value
internal fun setBanner(banner: MutableState<String>, text: String) { banner.value = text }
internal fun clearIsSending(isSending: MutableState<Boolean>) { isSending.value = false }

/**
 * Saves the order as an open held order (over [openId] when it was saved before) and, when
 * [queueKitchen], one kitchen ticket of its unsent lines ([indices]) for each kitchen printer: the
 * first commit's [saveQueuedOrder]. Returns the order's row id.
 */
internal fun saveOrderForSend(
    db: TordetixDb, openId: Long?, orderNo: String, lines: List<Line>, total: Double, info: OrderInfo, note: String,
    queueKitchen: Boolean, printers: List<PrinterConfig>, indices: List<Int>, cashier: String,
): Long = saveQueuedOrder(db, openId, orderNo, lines, total, info, note, queueKitchen, printers, indices.map { it.toString() }, cashier)

/** Offline, the kitchen printers of the store's kitchen setup that this register does not hold get the order's new lines ([enqueueOfflineLines]). */
internal fun finishOfflineKitchen(db: TordetixDb, orderId: Long, lines: List<Line>, orderNo: String, info: OrderInfo, cashier: String) {
    enqueueOfflineLines(db, orderId, lines, orderNo, info, cashier)
}

/** The order's first kitchen batch to the LAN KDS (through the store server); fails when it does not get there. */
internal suspend fun deliverToLan(host: String, key: String, station: String, db: TordetixDb, orderNo: String, total: Double, lines: JSONArray) {
    val (ok, why) = sendFirstOrderBatch(host, key, db, orderNo, total, lines, station)
    if (!ok) error(why ?: "LAN server not reachable")
}
