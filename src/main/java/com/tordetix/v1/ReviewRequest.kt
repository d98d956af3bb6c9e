package com.tordetix.v1

import org.json.JSONObject

/** Posts the review decision for an online order, with station and employee. */
internal fun sendReviewRequest(db: TordetixDb, o: JSONObject, action: String, why: String) = Loyalty.call(
    Loyalty.connection(db), "/api/v2/online/review",
    JSONObject().put("online_id", o.optString("online_id"))
        .put("action", action).put("reason", why)
        .put("station_id", Loyalty.station(db))
        .put("employee",
            Employees.current?.let { Employees.shortName(it) }
                ?: db.activeShift()?.employee ?: ""))
