package com.tordetix.v1

import org.json.JSONObject

/** Clears the table [tableId] on the store server once its party has left: it is bussed and free. */
fun FullService.clear(db: TordetixDb, tableId: String): JSONObject =
    post(db, "/api/v2/fs/tables/$tableId/free", JSONObject().put("station_id", Loyalty.station(db)))
