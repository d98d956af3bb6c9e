package com.tordetix.v1

import org.json.JSONArray

internal suspend fun refreshSharedChecks(config: LocalServerApi.Connection): JSONArray {
    // Throws JSONException if the response has no "checks" array.
    return Loyalty.listSharedChecks(config).getJSONArray("checks")
}
