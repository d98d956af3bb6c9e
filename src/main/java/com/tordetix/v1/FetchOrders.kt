package com.tordetix.v1

import org.json.JSONArray

/** Loads the to-go orders from the LAN server; null on any failure. */
class FetchOrders(private val db: TordetixDb) {
    operator fun invoke(): JSONArray? = runCatching {
        val host = db.setting("lan_host", "").trim()
        val key = db.setting("lan_key", "").trim()
        // The exception is caught by runCatching, so missing settings give null just like a
        // network failure, and this message is never shown.
        if (host.isBlank() || key.isBlank()) throw IllegalStateException("Set the server IP and key under LAN / KDS")
        Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/togo")
            .optJSONArray("orders")
    }.getOrNull()
}
