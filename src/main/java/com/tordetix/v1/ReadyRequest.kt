/*
 * Builds a READY request for one check from the stored LAN settings, station name and active
 * shift's employee, posts it to the local server's kitchen endpoint, and returns the JSON reply.
 */
package com.tordetix.v1

import org.json.JSONObject

suspend fun readyRequest(db: TordetixDb, check: JSONObject): JSONObject {
    val host = db.setting("lan_host", "").trim()
    val key = db.setting("lan_key", "").trim()
    // Fails before any network call when the host or key is missing or only whitespace.
    if (host.isBlank() || key.isBlank()) {
        throw IllegalStateException("Set the server IP and key under LAN / KDS")
    }
    val conn = LocalServerApi.Connection(host, key)
    // Station falls back to "Station 1", and employee to an empty string when no shift is active.
    val body = JSONObject()
        .put("check_id", check.optString("id"))
        .put("station_id", db.setting("station_name", "Station 1"))
        .put("employee", db.activeShift()?.employee ?: "")
    return LocalServerApi.call(conn, "/api/v2/kitchen/ready", body)
}
