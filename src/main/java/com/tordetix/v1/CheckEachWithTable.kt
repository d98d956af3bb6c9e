package com.tordetix.v1

import org.json.JSONObject

/** Moves each source check to table [t]. */
private fun checkEachWithTable(src: List<JSONObject>, db: TordetixDb, t: JSONObject) {
    // One call per check; an exception stops the loop, leaving earlier moves done.
    src.forEach { c ->
        val id = c.optString("check_id")
        FullService.checkAction(db, id, "table", JSONObject().put("table", t.optString("id")))
    }
}
