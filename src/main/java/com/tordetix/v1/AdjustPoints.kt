package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// --- Point functions --------------------------------------------------------
// Manual points adjustment, sent with its reason and transaction key.

/** Adjusts a member's points. */
suspend fun Loyalty.adjust(db: TordetixDb, id: Long, points: Int, reason: String, key: String): JSONObject =
    withContext(Dispatchers.IO) {
        // The ifBlank fallback means a stored blank station name is sent as "Station 1". The
        // reason is trimmed, but the key goes out unchanged.
        val c = Loyalty.conn(db)
        Loyalty.call(
            c,
            "/api/v2/loyalty/members/$id/adjust",
            JSONObject()
                .put("points", points)
                .put("reason", reason.trim())
                .put("tx_key", key)
                .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
                // The last approver is recorded against this points change.
                .put("authorized_by", Employees.lastApprover),
        )
    }
