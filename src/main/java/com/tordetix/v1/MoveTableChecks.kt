/*
 * Moves each check of the source table to the target table, one "table" action per check.
 */
package com.tordetix.v1

import org.json.JSONObject

fun moveTableChecks(db: TordetixDb, from: JSONObject, table: JSONObject) {
    HandheldTables.checksOf(from).forEach {
        FullService.checkAction(db, it.optString("check_id"), "table", JSONObject().put("table", table.optString("id")))
    }
}
