package com.tordetix.v1

import org.json.JSONObject

// Blocking — call off the main thread. Asks the LAN server to send the payment link for this
// check and returns where it was sent. Throws when the server IP or key is not set.
internal fun fetchDriverPaylink(db: TordetixDb, check: JSONObject): String {
    // getString throws when the check has no check_id, so that fails before any setting is read.
    val checkId = check.getString("check_id")
    val host = db.setting("lan_host", "").trim()
    val key = db.setting("lan_key", "").trim()
    if (host.isBlank() || key.isBlank()) {
        throw IllegalStateException("Set the server IP and key under LAN / KDS")
    }
    val connection = LocalServerApi.Connection(host, key)
    val body = JSONObject().put("check_id", checkId)
    val baseHost = db.setting("lan_host", "").trim()
    val baseKey = db.setting("lan_key", "").trim()
    if (baseHost.isBlank() || baseKey.isBlank()) {
        throw IllegalStateException("Set the server IP and key under LAN / KDS")
    }
    // optString gives an empty string when the reply has no "to" field.
    return LocalServerApi.call(
        connection,
        "/api/v2/delivery/paylink",
        body.put("base", LocalServerApi.base(baseHost, 8791)).put("by", db.setting("driver_store", "")),
    ).optString("to")
}
