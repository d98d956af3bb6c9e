package com.tordetix.v1

import org.json.JSONObject

// function from HandheldTables in FsHandheld.kt
internal suspend fun combineTable(db: TordetixDb, from: JSONObject, t: JSONObject) =
    FullService.sessionAction(db, from.optString("session_id"), "combine", JSONObject().put("table", t.optString("id")))
