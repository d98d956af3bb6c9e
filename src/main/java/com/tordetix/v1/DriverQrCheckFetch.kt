/*
 * Reads the check id from the request and requires both LAN settings to be non-blank after
 * trimming, then queries Loyalty.get over a connection built from them.
 */
package com.tordetix.v1

import org.json.JSONObject

/** Fetches the check from the LAN server set under LAN / KDS. */
class DriverQrCheckFetch(
    private val db: TordetixDb,
    private val r: JSONObject
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val id = r.getString("check_id")
        val host = db.getSetting("lan_host", "").trim()
        val key = db.getSetting("lan_key", "").trim()
        // A missing setting throws instead of making a call.
        if (host.isBlank() || key.isBlank()) {
            throw IllegalStateException("Set the server IP and key under LAN / KDS")
        }
        return Loyalty.get(LocalServerApi.Connection(host, key), id)
    }
}
