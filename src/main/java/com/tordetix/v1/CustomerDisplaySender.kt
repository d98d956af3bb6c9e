/*
 * Sends one tap to a station's customer display, trying up to four times with a 500 ms pause after
 * each failure.
 */
package com.tordetix.v1

import kotlinx.coroutines.delay
import org.json.JSONObject

suspend fun sendCustomerDisplayWithRetry(
    db: TordetixDb,
    station: String,
    id: String,
    kind: String,
    data: JSONObject
) {
    repeat(4) {
        try {
            CustomerDisplayLink.tap(db, station, id, kind, data)
            return
        } catch (e: Exception) { delay(500) }
    }
    // All retries failed: give up quietly.
}
