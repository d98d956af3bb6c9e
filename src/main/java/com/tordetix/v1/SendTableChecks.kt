/*
 * For each entry of the table's checks array, sends a "table" check action carrying the server's
 * name and numeric id.
 */
package com.tordetix.v1

import org.json.JSONObject

private fun sendTableChecks(table: JSONObject, db: TordetixDb, e: Pair<Number, String>) {

    val checks = arr(table.optJSONArray("checks"))

    for (c in checks) {

        val id = c.optString("check_id")

        FullService.checkAction(db, id, "table", JSONObject().put("server", e.second).put("server_id", e.first.toLong()))

    }

}
