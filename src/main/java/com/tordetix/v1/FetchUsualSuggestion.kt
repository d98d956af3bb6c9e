package com.tordetix.v1

import org.json.JSONObject

/**
 * Fetches the `usual` tile for the attached member from the LAN server. Any failure, including a
 * missing host or key, yields null.
 */
internal fun fetchUsualSuggestion(memberId: Long, db: TordetixDb): JSONObject? = try {
    val host = db.setting("lan_host", "").trim()
    val key = db.setting("lan_key", "").trim()
    // error() throws, so a missing host or key is caught below and returns null.
    if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
    val conn = LocalServerApi.Connection(host, key)
    Loyalty.call(conn, "/api/v2/suggest/usual?member=$memberId")
        .optJSONObject("usual")
} catch (e: Throwable) {
    null
}
