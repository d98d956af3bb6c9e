/*
 * Posts {"status":"NO_SHOW"} to reservations/<id>/status, taking the id from the reservation's
 * "id" field.
 */
package com.tordetix.v1

import org.json.JSONObject

suspend fun markNoShow(db: TordetixDb, res: JSONObject) {
    HostStand.post(db, "reservations/${res.optString("id")}/status", JSONObject().put("status", "NO_SHOW"))
}
