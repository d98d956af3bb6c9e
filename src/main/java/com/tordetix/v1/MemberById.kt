/*
 * Fetches one member by id on the IO dispatcher, placing the id directly into the request path.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** A member by id. */
suspend fun Loyalty.member(db: TordetixDb, id: Long): JSONObject =
    withContext(Dispatchers.IO) {
        Loyalty.call(Loyalty.conn(db), "/api/v2/loyalty/members/$id")
    }
