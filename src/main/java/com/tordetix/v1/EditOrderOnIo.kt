package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Opens the order's check for editing, off the main thread. */
internal suspend fun editOrderOnIo(db: TordetixDb, o: JSONObject): JSONObject? = withContext(Dispatchers.IO) {
    // Runs openForEdit on the IO pool; a null result passes through to the caller.
    val cid = o.optString("check_id"); openForEdit(db, cid) }
