/*
 * Posts {"status":"ARRIVED"} to the reservation's status path, for example reservations/42/status
 * for id 42.
 */
package com.tordetix.v1

import org.json.JSONObject

suspend fun markArrived(db: TordetixDb, res: JSONObject) {
    HostStand.post(db, "reservations/${res.optString("id")}/status", JSONObject().put("status", "ARRIVED"))
}
