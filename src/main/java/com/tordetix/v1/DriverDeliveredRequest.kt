package com.tordetix.v1

import org.json.JSONObject

/** Reports the check as delivered via {@code /api/driver/delivered}. */
class DriverDeliveredRequest(
    private val db: TordetixDb,
    private val r: JSONObject
) : suspend () -> Any? {
    /**
     * getString throws before any call when check_id is missing from r.
     */
    override suspend fun invoke(): Any? =
        Driver.call(db, "/api/driver/delivered", JSONObject().put("check_id", r.getString("check_id")))
}
