package com.tordetix.v1

import org.json.JSONObject

/** Open a bank for the signed-in user and count in the starting float. */
internal suspend fun bankIn(db: TordetixDb, cents: Int): JSONObject {
    val host = db.setting("lan_host", "")
    val key = db.setting("lan_key", "")
    // Throws IllegalStateException before any network call.
    if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
    val r = Loyalty.call(
        LocalServerApi.Connection(host, key), "/api/v2/banks/in",
        FullService.whoBody(db).put("start_cents", cents),
    )
    // bankWho is recorded whatever the reply, but bank is kept only when the reply says open.
    FullService.bankWho = FullService.who().first
    FullService.bank = if (r.optBoolean("open")) r.getJSONObject("bank") else null
    return r
}
