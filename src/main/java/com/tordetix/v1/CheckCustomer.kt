package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** The member attached to a check. @return the `customer` record, or `null` if
 *  none is attached. */
suspend fun Loyalty.forCheck(db: TordetixDb, checkId: String): JSONObject? =
    withContext(Dispatchers.IO) {
        val c = Loyalty.conn(db)
        // optJSONObject yields null rather than throwing when "customer" is absent or not an
        // object.
        Loyalty.call(c, "/api/v2/loyalty/check/$checkId").optJSONObject("customer")
    }

/**
 * Delegates to AppInfo.check and returns its result unchanged.
 */
suspend fun checkCustomer(db: TordetixDb, phone: String) = AppInfo.check(db, phone)
