package com.tordetix.v1

import org.json.JSONArray

/**
 * Passes only the connection, so the request is the same from every station.
 */
internal suspend fun loadLiveChecks(connection: LocalServerApi.Connection): JSONArray = Loyalty.listLiveChecks(connection)
