package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// POST /api/v2/employees/<id>/left-handed with body {left_handed}. Any
// transport or server failure is returned as this call's Result failure.

suspend fun saveLeftHanded(db: TordetixDb, id: Long, left: Boolean): Result<JSONObject> =
    withContext(Dispatchers.IO) {
        // Unlike the other employee calls, this body carries no PIN and no station_id.
        runCatching {
            Loyalty.call(
                conn(db),
                "/api/v2/employees/$id/left-handed",
                JSONObject().put("left_handed", left)
            )
        }
    }
