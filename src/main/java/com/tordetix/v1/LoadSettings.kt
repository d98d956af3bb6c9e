/*
 * Fetches the loyalty settings on the IO dispatcher, passing the connection from Loyalty.conn
 * straight into Loyalty.call.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Read the loyalty settings. */
suspend fun Loyalty.settings(db: TordetixDb): JSONObject =
    withContext(Dispatchers.IO) {
        Loyalty.call(Loyalty.conn(db), "/api/v2/loyalty/settings")
    }
