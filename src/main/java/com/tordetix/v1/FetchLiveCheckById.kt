package com.tordetix.v1

import org.json.JSONObject

/**
 * Fetches the server's current copy of a check by its id.
 */
internal suspend fun fetchLiveCheckById(conn: LocalServerApi.Connection, check: JSONObject): JSONObject =
  Loyalty.fetchLiveCheck(conn, check.optString("id"))
