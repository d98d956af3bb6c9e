package com.tordetix.v1

import org.json.JSONObject

// Asks the server to combine the session with table t.
internal suspend fun combineTable(db: TordetixDb, sid: String, t: JSONObject) =
    FullService.sessionAction(db, sid, "combine", JSONObject().put("table", t.optString("id")))
