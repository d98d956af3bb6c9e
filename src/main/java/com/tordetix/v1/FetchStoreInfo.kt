package com.tordetix.v1

import org.json.JSONObject

/** Fetches the store info from the LAN server. */
suspend fun fetchStoreInfo(db: TordetixDb): JSONObject {
    val host = db.setting("lan_host", "").trim()
    val key = db.setting("lan_key", "").trim()
    // A blank host or key fails before any request, with a hint shown.
    if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
    return Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/store-info")
}
