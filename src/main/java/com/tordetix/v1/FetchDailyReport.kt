/*
 * Fetches the server's daily report for the span from since until now, after checking that a LAN
 * host and key are stored.
 */
package com.tordetix.v1

import org.json.JSONObject

private fun fetchDailyReport(db: TordetixDb, since: Long): JSONObject {
    val host = db.setting("lan_host", "")
    val key = db.setting("lan_key", "")
    if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
    val conn = LocalServerApi.Connection(host, key)
    // Milliseconds divided by 1000 give epoch seconds.
    val until = System.currentTimeMillis() / 1000
    return Loyalty.dailyReport(conn, since, until)
}
