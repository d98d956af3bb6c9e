package com.tordetix.v1

import org.json.JSONArray
import org.json.JSONObject

/**
 * Only the source check ids are sent, in list order, to the target check.
 */
fun mergeChecks(db: TordetixDb, into: JSONObject, checks: List<JSONObject>) =
    FullService.checkAction(
        db,
        into.optString("check_id"),
        "merge",
        JSONObject().put("from_checks", JSONArray(checks.map { it.optString("check_id") }))
    )
