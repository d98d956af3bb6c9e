/*
 * Sends the given settings to the settings endpoint on the IO dispatcher.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Saves the loyalty settings. */
suspend fun Loyalty.saveSettings(db: TordetixDb, s: JSONObject): JSONObject =
    withContext(Dispatchers.IO) {
        val c = Loyalty.conn(db)
        // put changes the caller's s itself; blank station_name becomes Station 1.
        Loyalty.call(c, "/api/v2/loyalty/settings",
            s.put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" }))
    }
