/*
 * Fetches the kitchen setup from the LAN server with the stored host and key, caches every
 * successful result, and returns that cache when anything fails.
 */
package com.tordetix.v1

import org.json.JSONObject

internal suspend fun kitchenSetup(db: TordetixDb): JSONObject? {
    try {
        val host = db.setting("lan_host", "").trim()
        val key = db.setting("lan_key", "").trim()
        // A blank host or key lands in the catch too, so it yields the cache or null.
        if (host.isBlank() || key.isBlank()) {
            throw IllegalStateException("Set the server IP and key under LAN / KDS")
        }
        val data = Loyalty.call(
            LocalServerApi.Connection(host, key),
            "/api/v2/kitchen-setup"
        )
        db.setSetting("kitchen_setup_cache", data.toString())
        return data
    } catch (e: Exception) {
        // Fall back to the last setup fetched from the server, if any.
        val cached = db.setting("kitchen_setup_cache", "")
        return if (cached.isBlank()) null else JSONObject(cached)
    }
}
