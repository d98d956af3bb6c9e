/*
 * Opens the table named by t's id, passing fixed arguments 1 and true.
 */
package com.tordetix.v1

import org.json.JSONObject

internal class OpenTableWork(
    private val db: TordetixDb,
    private val t: JSONObject,
) {
    suspend fun run() = FullService.openTable(db, t.optString("id"), 1, true)
}
