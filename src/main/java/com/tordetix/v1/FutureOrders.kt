/*
 * Loads future orders off the main thread into Compose state and sets a status message for empty
 * results or failure.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun loadFutureOrders(
    keep: Boolean,
    db: TordetixDb,
    rows: MutableState<List<JSONObject>>,
    msg: MutableState<String>
) {
    try {
        val orders = withContext(Dispatchers.IO) { FetchFutureOrders(db) }
        rows.value = (0 until orders.length()).map { orders.getJSONObject(it) }
        // With keep true the current message stays; a failure below still overwrites it.
        if (!keep) msg.value = if (rows.value.isEmpty()) "No future orders" else ""
    } catch (e: Exception) {
        msg.value = "Server not reachable: ${e.message}"
    }
}
