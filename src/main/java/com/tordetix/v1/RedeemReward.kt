package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Redeem a reward for the member attached to a check. The reward picked in
 *  [Loyalty.chosen] is consumed and, when it has a non-blank id, sent as reward_id. */
suspend fun Loyalty.redeem(db: TordetixDb, checkId: String, txKey: String): JSONObject =
    withContext(Dispatchers.IO) {
        val chosen = Loyalty.chosen
        // The choice is cleared before the request, so it is used at most once, even if the call
        // fails.
        Loyalty.chosen = null   // consume
        val c = Loyalty.conn(db)
        val b = JSONObject()
            .put("check_id", checkId)
            .put("tx_key", txKey)
            .put("rewards", 1)
            .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
            .put("employee", Employees.current?.let { Employees.shortName(it) } ?: "")
        // A missing, null or blank id leaves out reward_id, so the body asks for one reward
        // without naming it.
        chosen?.optString("id")?.takeIf { it.isNotBlank() }?.let { b.put("reward_id", it) }
        Loyalty.call(c, "/api/v2/loyalty/redeem", b)
    }
