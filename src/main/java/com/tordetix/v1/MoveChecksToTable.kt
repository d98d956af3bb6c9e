/*
 * Reassigns every given check to the table's id, one action per check.
 */
package com.tordetix.v1

import org.json.JSONObject

fun moveChecksToTable(db: TordetixDb, checks: ArrayList<JSONObject>, table: JSONObject) {
    for (c in checks) FullService.checkAction(db, c.optString("check_id"), "table", JSONObject().put("table", table.optString("id")))
}
