package com.tordetix.v1

import org.json.JSONArray
import org.json.JSONObject

/**
 * Posts order [receiptNo] (id [eventId]), rung up and paid on register [sellerToolUid] for
 * [amountMinor] cents, to the store server: the server keeps it as a paid check and sends
 * [kdsLines] to the kitchen as its first batch, to the KDS too when [enqueueToKitchen]. A repeat of
 * the same id is answered as a duplicate and counts as sent. Returns (true, null) once the server
 * holds it, else (false, the reason).
 */
fun Loyalty.sendFirstOrderBatch(
    conn: LocalServerApi.Connection,
    eventId: String,
    sellerToolUid: String,
    receiptNo: String,
    amountMinor: Long,
    kdsLines: JSONArray,
    enqueueToKitchen: Boolean,
): Pair<Boolean, String?> = try {
    request(conn, "/api/v1/orders", JSONObject().put("id", eventId).put("station_id", sellerToolUid)
        .put("order_no", receiptNo).put("total_cents", amountMinor).put("lines", kdsLines).put("kds", enqueueToKitchen))
    true to null
} catch (e: Exception) {
    false to (e.message ?: "Server not reachable")
}
