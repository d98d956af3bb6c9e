package com.tordetix.v1

import org.json.JSONArray
import org.json.JSONObject

/** Merges all source checks into the first check. */
private fun mergeChecks(db: TordetixDb, checks: List<JSONObject>, src: List<JSONObject>) =
    FullService.checkAction(
        db, checks[0].optString("check_id"), "merge",
        JSONObject().put("from_checks", JSONArray(src.map { it.optString("check_id") }))
    )
