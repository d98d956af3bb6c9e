/*
 * Asks FullService to separate the table named by t's id from the given session.
 */
package com.tordetix.v1

import org.json.JSONObject

internal class SeparateTableWork(
    private val db: TordetixDb,
    private val sessionId: String,
    private val t: JSONObject,
) {
    suspend fun run() =
        FullService.sessionAction(db, sessionId, "separate", JSONObject().put("table", t.optString("id")))
}
