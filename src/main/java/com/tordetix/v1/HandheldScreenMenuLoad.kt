package com.tordetix.v1

import org.json.JSONObject
import kotlin.text.isBlank

/**
 * Loads the master menu from the LAN server configured under lan_host / lan_key.
 */
class HandheldScreenMenuLoad(private val db: TordetixDb) {
    fun load(): JSONObject {
        val host = db.getSetting("lan_host", "").trim()
        val key = db.getSetting("lan_key", "").trim()
        // Both values are trimmed, and a blank value fails here before any network request.
        if (host.isBlank() || key.isBlank()) throw IllegalStateException("Set the server IP and key under LAN / KDS")
        return Loyalty.request(LocalServerApi.Connection(host, key), "/api/v1/menu", null)
    }
}
