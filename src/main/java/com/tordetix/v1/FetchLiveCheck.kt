/*
 * Reloads one check by the id taken from the given snapshot.
 */
package com.tordetix.v1

import org.json.JSONObject

internal suspend fun fetchLiveCheckFor(
    connection: LocalServerApi.Connection,
    snapshot: JSONObject,
): JSONObject = Loyalty.fetchLiveCheck(connection, snapshot.getString("id"))
