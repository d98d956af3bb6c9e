package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Attach a member to a check.

/** Attaches a member to a check. Returns the attached customer. */
suspend fun Loyalty.attach(customerId: Long, db: TordetixDb, checkId: String): JSONObject =
    withContext(Dispatchers.IO) {
        val c = Loyalty.conn(db)
        val r = Loyalty.call(
            c, "/api/v2/loyalty/attach",
            JSONObject().put("check_id", checkId).put("customer_id", customerId),
        )
        // getJSONObject throws a JSONException if the response has no "customer" object, so a
        // successful call always returns a record.
        r.getJSONObject("customer")
    }
