package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URLEncoder

/** Search members. Read-only; no tx_key needed. q is trimmed and URL-encoded here. */
suspend fun Loyalty.members(db: TordetixDb, q: String): JSONObject =
    withContext(Dispatchers.IO) {
        val c = Loyalty.conn(db)
        // Encoding keeps "&", "=" and spaces inside one q value. A space becomes "+".
        val enc = URLEncoder.encode(q.trim(), "UTF-8")
        Loyalty.call(c, "/api/v2/loyalty/members?q=$enc")
    }
