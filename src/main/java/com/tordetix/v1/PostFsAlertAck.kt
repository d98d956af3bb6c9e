/*
 * Sends the alert's ack to the server, tagged with this station's id.
 */
package com.tordetix.v1

import org.json.JSONObject

suspend fun postFsAlertAck(db: TordetixDb, a: JSONObject) =
    Loyalty.call(
        Loyalty.connection(db),
        "/api/v2/fs/alerts/${a.optLong("id")}/ack",
        JSONObject().put("station_id", Loyalty.station(db)),
    )
