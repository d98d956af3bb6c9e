/*
 * Marks a check as picked up on the LAN server, tagging the request with this station's name and
 * the active shift's employee.
 */
package com.tordetix.v1

import org.json.JSONObject

suspend fun pickedUpCheck(db: TordetixDb, checkJson: JSONObject): JSONObject {
    val host = db.setting("lan_host", "").trim()
    val key = db.setting("lan_key", "").trim()
    if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
    val conn = LocalServerApi.Connection(host, key)
    // With no active shift, by is sent as an empty string.
    return Loyalty.call(conn, "/api/v2/checks/${checkJson.optString("id")}/picked-up",
        JSONObject()
            .put("station_id", db.setting("station_name", "Station 1"))
            .put("by", db.activeShift()?.employee ?: ""))
}
