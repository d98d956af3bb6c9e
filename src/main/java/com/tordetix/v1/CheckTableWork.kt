/*
 * Sends a "table" action for the check named by c's check_id, carrying guest count n.
 */
package com.tordetix.v1

import org.json.JSONObject

internal class CheckTableWork(
    private val db: TordetixDb,
    private val n: Int,
    private val c: JSONObject,
) {
    suspend fun run() {
        FullService.checkAction(db, c.optString("check_id"), "table",
            JSONObject().put("guests", n))
    }
}
