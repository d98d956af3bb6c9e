package com.tordetix.v1

import org.json.JSONObject

/** Ask the server to produce a MANUAL backup now, tagged with this station. */
suspend fun createBackup(db: TordetixDb): JSONObject = Loyalty.call(
    Loyalty.connection(db), "/api/v2/backups",
    org.json.JSONObject().put("reason", "MANUAL").put("station_id", Loyalty.station(db))
)
