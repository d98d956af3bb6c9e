/*
 * Fetches the X report from the LAN server's /api/v2/z/x path, throwing IllegalStateException when
 * the host or key is blank.
 */
package com.tordetix.v1

import org.json.JSONObject

internal fun fetchXReport(db: TordetixDb): JSONObject {
    val host = db.setting("lan_host", "")
    val key = db.setting("lan_key", "")
    if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
    return Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/z/x")
}
