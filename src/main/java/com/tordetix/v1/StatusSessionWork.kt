/*
 * Sends a status action for the session, carrying code unchanged as the new status value.
 */
package com.tordetix.v1

import org.json.JSONObject

internal class StatusSessionWork(
    private val db: TordetixDb,
    private val sessionId: String,
    private val code: String,
) {
    suspend fun run() =
        FullService.sessionAction(db, sessionId, "status", JSONObject().put("status", code))
}
