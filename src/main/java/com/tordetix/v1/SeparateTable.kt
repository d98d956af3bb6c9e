/*
 * Sends a separate action for the table's id; sid must be non-null.
 */
package com.tordetix.v1

import org.json.JSONObject

suspend fun separateTable(db: TordetixDb, sid: String?, t: JSONObject) =
    FullService.sessionAction(db, sid!!, "separate", JSONObject().put("table", t.optString("id")))
