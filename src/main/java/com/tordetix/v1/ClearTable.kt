package com.tordetix.v1

import org.json.JSONObject

// Clears the table with the given table's id.
internal suspend fun clearTable(db: TordetixDb, t: JSONObject) = FullService.clear(db, t.optString("id"))
