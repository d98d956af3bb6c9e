/*
 * Fetches future orders from the local server using the stored LAN host and key.
 */
package com.tordetix.v1

import org.json.JSONArray

suspend fun FetchFutureOrders(db: TordetixDb): JSONArray {
    val api = Loyalty
    val host = db.getTrimmedSetting("lan_host", "")
    val key = db.getTrimmedSetting("lan_key", "")
    if (host.isBlank() || key.isBlank()) throw IllegalStateException("Set the server IP and key under LAN / KDS")
    // A reply lacking an orders array yields an empty array.
    return api.call(LocalServerApi.Connection(host, key), "/api/v2/future").optJSONArray("orders") ?: JSONArray()
}
