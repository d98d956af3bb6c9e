package com.tordetix.v1

import org.json.JSONArray
import org.json.JSONObject

/**
 * cs[0] is the merge target, so an empty cs throws; src ids become from_checks.
 */
fun mergeChecks(db: TordetixDb, cs: ArrayList<JSONObject>, src: ArrayList<JSONObject>) =
    FullService.checkAction(
        db,
        cs[0].optString("check_id"),
        "merge",
        JSONObject().put("from_checks", JSONArray(src.map { it.optString("check_id") }))
    )
