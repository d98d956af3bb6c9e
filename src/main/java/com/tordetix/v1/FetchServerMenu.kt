package com.tordetix.v1

import org.json.JSONObject

/** Fetches the master menu from the local server over LAN. */
fun fetchServerMenu(db: TordetixDb): JSONObject {
    val host = db.setting("lan_host", "").trim()
    val key = db.setting("lan_key", "").trim()
    // Both host and key are required; whitespace-only values count as unset.
    if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
    return Loyalty.request(LocalServerApi.Connection(host, key), "/api/v1/menu", null)
}
