package com.tordetix.v1

import org.json.JSONArray

/** Lists the live checks on the server. */
internal suspend fun loadLiveChecks(conn: LocalServerApi.Connection): JSONArray =
  Loyalty.listLiveChecks(conn)
