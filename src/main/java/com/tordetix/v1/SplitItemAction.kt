package com.tordetix.v1

import org.json.JSONObject

/** Runs the split-item action on check [c]. */
internal suspend fun sendSplitRequest(db: TordetixDb, c: JSONObject, body: JSONObject) =
    FullService.checkAction(db, c.getString("id"), "split-item", body)
