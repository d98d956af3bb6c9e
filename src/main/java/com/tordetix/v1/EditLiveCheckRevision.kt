package com.tordetix.v1

import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends the edited lines against the check's id and current revision.
 */
internal suspend fun editLiveCheckRevision(
  conn: LocalServerApi.Connection,
  station: String,
  check: JSONObject,
  editedLines: JSONArray,
): JSONObject =
  Loyalty.editLiveCheck(
    conn,
    station,
    check.getString("id"),
    check.getInt("revision"),
    editedLines,
  )
