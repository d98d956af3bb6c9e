/*
 * Asks the LAN server set in settings for the full address of a picked suggestion; any failure or
 * a blank answer gives null.
 */
package com.tordetix.v1

import java.net.URLEncoder

internal fun fetchAddress(db: TordetixDb, id: String, session: String): String? = runCatching {
    val loyalty = Loyalty
    val steps = db.setting("lan_host", "").trim()
    val code = db.setting("lan_key", "").trim()
    val conn = if (steps.isNotBlank() && code.isNotBlank()) {
        LocalServerApi.Connection(steps, code)
    } else {
        throw IllegalStateException("Set the server IP and key under LAN / KDS")
    }
    // URLEncoder writes spaces as '+', so they become %20 in the query.
    val encoded = URLEncoder.encode(id, "UTF-8").replace("+", "%20")
    val payload = loyalty.call(conn, "/api/v2/address/pick?id=$encoded&s=$session", timeoutMs = 6000)
    payload.optString("address").ifBlank { null }
}.getOrNull()
