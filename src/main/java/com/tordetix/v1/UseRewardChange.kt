package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

// runs AppInfo.change for the saved check off the main thread
internal suspend fun useRewardChange(db: TordetixDb, cp: String, saved: JSONObject) =
    withContext(Dispatchers.IO) {
        // the result of AppInfo.change is returned as is to the caller
        AppInfo.change(db, cp, saved)
    }
