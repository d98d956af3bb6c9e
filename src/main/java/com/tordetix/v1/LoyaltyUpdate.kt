/*
 * Sends a member's trimmed name and digit-only phone to the loyalty API on the IO dispatcher;
 * unlike unredeemLoyalty, failures propagate as exceptions.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun updateLoyaltyMember(
    id: Long, db: TordetixDb, name: String, phone: String,
): JSONObject = withContext(Dispatchers.IO) {
    val c = Loyalty.conn(db)
    Loyalty.call(c, "/api/v2/loyalty/members/$id", JSONObject()
        .put("name", name.trim())
        .put("phone", Loyalty.digits(phone))
        .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" }))
}
