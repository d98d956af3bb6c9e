package com.tordetix.v1

import org.json.JSONArray
import org.json.JSONObject

// Merges the given checks into the target check in a single action.
internal suspend fun mergeChecks(db: TordetixDb, checks: ArrayList<JSONObject>, target: JSONObject) =
    FullService.checkAction(db, target.optString("check_id"), "merge", JSONObject().put("from_checks", JSONArray(checks.map { it.optString("check_id") })))
