package com.tordetix.v1

import kotlin.text.isBlank
import org.json.JSONObject

/** Read a check from the LAN server set under lan_host / lan_key. */
suspend fun fetchCheckForMoney(db: TordetixDb, checkId: String): JSONObject {
    val host = db.setting("lan_host", "").trim()
    val key = db.setting("lan_key", "").trim()
    // Fails before any request when host or key is blank after trimming.
    if (host.isBlank() || key.isBlank()) {
        throw IllegalStateException("Set the server IP and key under LAN / KDS")
    }
    return Loyalty.get(LocalServerApi.Connection(host, key), checkId)
}
