package com.tordetix.v1

import org.json.JSONObject

/** Joins the checks [src] into the first of [checks] on the store server ([mergeChecks]). */
fun joinChecks(db: TordetixDb, checks: ArrayList<JSONObject>, src: List<JSONObject>) =
    mergeChecks(db, checks, ArrayList(src))
