/*
 * Posts {"status":"BOOKED"} to reservations/<id>/status, taking the id from the reservation's "id"
 * field.
 */
package com.tordetix.v1

import org.json.JSONObject

suspend fun markBooked(db: TordetixDb, res: JSONObject) {
    HostStand.post(db, "reservations/${res.optString("id")}/status", JSONObject().put("status", "BOOKED"))
}
