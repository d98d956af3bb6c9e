package com.tordetix.v1

import org.json.JSONObject

/** Posts one suggestion log entry (offered, taken, skipped) to the LAN server, best effort. */
internal fun postLog(db: TordetixDb, entry: JSONObject) {
    SuggestAction(db, entry, 0)()
}
