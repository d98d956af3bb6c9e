/*
 * Reverses the reward redemption tied to a transaction key through the loyalty API on the IO
 * dispatcher, returning any failure inside a Result rather than throwing.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun unredeemLoyalty(db: TordetixDb, txKey: String): Result<JSONObject> = withContext(Dispatchers.IO) {
    runCatching {
        val c = Loyalty.conn(db)
        // A blank station_name setting falls back to Station 1.
        Loyalty.call(c, "/api/v2/loyalty/unredeem", JSONObject()
            .put("tx_key", txKey)
            .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" }))
    }
}

/** Gives back the reward redeemed under [txKey]. */
suspend fun Loyalty.unredeem(db: TordetixDb, txKey: String) = unredeemLoyalty(db, txKey)
