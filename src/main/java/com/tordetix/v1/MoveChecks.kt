package com.tordetix.v1

import org.json.JSONObject

// Moves every check of the source table onto table t, one check action each.
internal suspend fun moveChecks(db: TordetixDb, from: JSONObject, t: JSONObject) {
    // Each check is moved in its own request, so a failure midway leaves earlier checks moved.
    for (c in arr(from.optJSONArray("checks")))
        FullService.checkAction(db, c.optString("check_id"), "table", JSONObject().put("table", t.optString("id")))
}
