package com.tordetix.v1

import org.json.JSONObject

// function from HandheldTables in FsHandheld.kt
internal suspend fun openSeatTable(db: TordetixDb, t: JSONObject, n: Int, another: Boolean): JSONObject =
    FullService.openTable(db, t.optString("id"), n, another)
