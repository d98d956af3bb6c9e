package com.tordetix.v1

import org.json.JSONArray
import org.json.JSONObject

// Orders and their adjustments on the store server: a register sale sent as its first kitchen
// batch, and the voids/refunds/discounts report.

/**
 * Posts order [receiptNo] (id [eventId]), rung up on register [sellerToolUid] for
 * [amountMinor] cents, to the store server: the server keeps it as an open check and sends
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

/**
 * Voids, refunds and discounts on all stations between [since] and [until] (epoch seconds), only
 * of [kind] and by [employee] when those are not blank: rows with totals by kind and by employee
 * (see [AdjustmentsReport]).
 */
fun Loyalty.adjustmentsReport(c: LocalServerApi.Connection, since: Long, until: Long, kind: String, employee: String): JSONObject =
    call(c, "/api/v2/reports/adjustments?since=$since&until=$until&kind=${enc(kind)}&employee=${enc(employee)}")
