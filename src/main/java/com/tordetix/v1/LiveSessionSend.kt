package com.tordetix.v1

import java.util.UUID

import org.json.JSONObject

/**
 * Sends the check's pending lines to the kitchen through the live server.
 * The request id is minted once per batch and reused until a send succeeds.
 */
internal suspend fun sendLiveBatch(
    db: TordetixDb,
    check: JSONObject,
    serverPrint: Boolean
): JSONObject {
    // Use the check confirmed by an active takeover, if there is one.
    val liveCheck = FullService.confirmTakeover(db, check.getString("id")) ?: check
    val checkId = liveCheck.getString("id")
    val pendingKey = "lo_pending_batch:" + checkId
    val saved = db.setting(pendingKey, "")
    // Saved before the call, so a retry after a failure sends the same request id.
    val requestId = saved.ifBlank {
        UUID.randomUUID().toString().also { db.setSetting(pendingKey, it) }
    }
    val result = Loyalty.send(
        Loyalty.connection(db),
        checkId,
        requestId,
        Loyalty.station(db),
        liveCheck.getInt("revision"),
        // Kitchen output on the server: forced by serverPrint, otherwise
        // decided by the station and store kitchen output settings.
        serverPrint ||
            (db.setting("kitchen_output", "BOTH") != "PRINTER_ONLY" &&
                db.setting("store_kitchen_output", "ALL") in setOf("ALL", "KDS")),
        serverPrint
    )
    // Cleared only after the send returns. An exception leaves the id for the next attempt.
    db.setSetting(pendingKey, "")
    return result
}
