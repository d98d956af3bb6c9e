/*
 * Closes this user's bank on the LAN server with the counted cents and force flag, then clears the
 * cached bank.
 */
package com.tordetix.v1

import org.json.JSONObject

/** Count out the drawer and shut this user's bank. */
internal suspend fun bankOut(db: TordetixDb, cents: Int, force: Boolean): JSONObject {
    // Flushing runs before the host and key check, so it happens even when those settings are
    // blank.
    FullService.flushNow(db)
    val host = db.setting("lan_host", "")
    val key = db.setting("lan_key", "")
    if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
    val r = Loyalty.call(
        LocalServerApi.Connection(host, key), "/api/v2/banks/out",
        FullService.whoBody(db)
            .put("counted_cents", cents).put("force", force),
    )
    FullService.bank = null
    return r
}
