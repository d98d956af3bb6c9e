package com.tordetix.v1

import org.json.JSONObject

/** Runs the split-item action on check [c]. */
private suspend fun splitItemAction(db: TordetixDb, c: JSONObject, body: JSONObject) =
    FullService.checkAction(db, c.getString("id"), "split-item", body)
