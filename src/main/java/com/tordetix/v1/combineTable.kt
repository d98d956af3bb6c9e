package com.tordetix.v1

import org.json.JSONObject

// function from HandheldTables in FsHandheld.kt
internal suspend fun combineTable(db: TordetixDb, from: JSONObject, t: JSONObject) =
    FullService.sessionAction(db, from.optString("session_id"), "combine", JSONObject().put("table", t.optString("id")))

// Asks the server to combine the session with table t.
internal suspend fun combineTable(db: TordetixDb, sid: String, t: JSONObject) =
    FullService.sessionAction(db, sid, "combine", JSONObject().put("table", t.optString("id")))
