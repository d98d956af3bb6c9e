package com.tordetix.v1

import org.json.JSONArray

/** Pending online orders and reasons from the server, or null on any failure. */
internal fun loadPendingOrders(db: TordetixDb): Pair<JSONArray, JSONArray>? =
    runCatching {
        // Any exception becomes null, so the poller skips that round and tries again later.
        Loyalty.pending(db)
    }.getOrNull()
