package com.tordetix.v1

import org.json.JSONObject

/**
 * One pass of the store-server loop (KdsHubLoop 2, every 3 s): the Zs closed on this register while
 * the server was away go up once it is back ([OfflineZ.sendPending] keeps them while still offline,
 * and lets closed orders that still wait to upload go first for a while).
 */
fun Loyalty.tick(db: TordetixDb) = synchronized(OfflineZ) { OfflineZ.sendPending(db) }

/**
 * One pass of the print relay: takes the next print job the store server queued (a check to print,
 * see printCheck's /api/devices/print-receipt), prints that check on this register's receipt
 * printer and tells the server how it went. True when there was a job, so the relay asks again soon.
 */
fun Qr.runOnce(db: TordetixDb): Boolean {
    val conn = Loyalty.conn(db)
    val job = Loyalty.call(conn, "/api/devices/print-jobs/next", JSONObject().put("station_id", Loyalty.station(db)))
        .optJSONObject("job") ?: return false
    val printer = db.printers().firstOrNull { it.role.equals("Receipt", ignoreCase = true) }
    val printed = if (printer == null) Result.failure(IllegalStateException("No receipt printer on the relay register")) else runCatching {
        val check = Loyalty.get(conn, job.getString("check_id"))
        val menu = db.menu().associateBy { it.id }
        val wire = check.optJSONArray("lines")
        val lines = (0 until (wire?.length() ?: 0)).map { wire!!.getJSONObject(it) }
            .filter { !it.optBoolean("voided") }.map { LiveV2Codec.lineFromJson(it, menu) }
        val info = check.optJSONObject("info") ?: JSONObject()
        NetworkPrinter.guestCheck(
            printer, check.optString("order_no"), lines, check.optLong("total_cents") / 100.0, info.optString("note"),
            OrderInfo(type = info.optString("type"), name = info.optString("name"), table = info.optString("table")),
            info.optString("employee"), check.optLong("tax_cents") / 100.0, check.optBoolean("tax_exempt"), check.optString("id")
        ).getOrThrow()
    }
    lastError = printed.exceptionOrNull()?.let { it.message ?: "print failed" } ?: ""
    Loyalty.call(conn, "/api/devices/print-jobs/done", JSONObject().put("id", job.opt("id"))
        .put("printed", printed.isSuccess).put("detail", lastError))
    return true
}
