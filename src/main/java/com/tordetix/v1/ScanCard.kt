package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Resolve scanned text to the member; the trimmed value is passed to the
 *  server as is. */
suspend fun Loyalty.scan(db: TordetixDb, text: String): JSONObject =
    withContext(Dispatchers.IO) {
        val c = Loyalty.conn(db)
        // The scan text goes in the JSON body, so no URL encoding is needed.
        Loyalty.call(c, "/api/v2/loyalty/scan",
            JSONObject().put("scan", text.trim())
                .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" }))
    }
