package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Looks up customers by phone number. */
suspend fun Loyalty.find(db: TordetixDb, phone: String): JSONObject =
    withContext(Dispatchers.IO) {
        // The request runs on Dispatchers.IO, so the caller's thread never blocks on the network.
        val c = Loyalty.conn(db)
        // Only the phone's digits go into the query string — see [Loyalty.digits].
        Loyalty.call(c, "/api/v2/loyalty/customers?phone=" + Loyalty.digits(phone))
    }
