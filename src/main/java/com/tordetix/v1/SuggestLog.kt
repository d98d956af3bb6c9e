package com.tordetix.v1

import org.json.JSONObject

/** Posts one suggestion log entry (offered, taken, skipped) to the LAN server. It runs on its own
 *  thread beside the sale, so a failed post is dropped rather than stopping the register. */
internal fun postLog(db: TordetixDb, entry: JSONObject) {
    try {
        Loyalty.call(Loyalty.conn(db), "/api/v2/suggest/log", entry)
    } catch (e: Exception) {
    }
}
