package com.tordetix.v1

import org.json.JSONObject

/**
 * One pass of the loyalty loop (KdsHubLoop 2), which MainActivity starts no worker for (it starts
 * loops 0, 1, 3 and 4). Loyalty work in this program is done by the calls themselves, their own
 * polls (HERE, online orders) and the offline upload, so a pass has nothing queued to do.
 */
fun Loyalty.tick(db: TordetixDb) {}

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
