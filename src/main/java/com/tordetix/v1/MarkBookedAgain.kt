/*
 * Posts {"status":"BOOKED"}, the same request markBooked sends, to reservations/<id>/status.
 */
package com.tordetix.v1

import org.json.JSONObject

suspend fun markBookedAgain(db: TordetixDb, res: JSONObject) {
    HostStand.post(db, "reservations/${res.optString("id")}/status", JSONObject().put("status", "BOOKED"))
}
