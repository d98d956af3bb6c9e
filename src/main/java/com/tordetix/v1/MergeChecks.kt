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

// Merges the given checks into the target check in a single action.
internal suspend fun mergeChecks(db: TordetixDb, checks: ArrayList<JSONObject>, target: JSONObject) =
    FullService.checkAction(db, target.optString("check_id"), "merge", JSONObject().put("from_checks", JSONArray(checks.map { it.optString("check_id") })))

/** Merges the check [from] into the first of [checks], the checks open on the table it goes to. */
internal fun mergeTableChecks(db: TordetixDb, checks: ArrayList<JSONObject>, from: JSONObject) =
    mergeChecks(db, checks, arrayListOf(from))
