/*
 * Looks up a customer by phone for the order-type dialog and fills the dialog's states from the
 * result. The lookup runs on Dispatchers.IO, and any exception becomes null, so a failing call and
 * an unreachable server take the same branch. The result sets a status line in lookMsg and picks
 * the next field to focus in active: "NAME", "ADDRESS", or "" when nothing is missing. The second
 * overload takes untyped states, casts each one and delegates.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

suspend fun orderTypeLookUp(db: TordetixDb, phone: MutableState<String>, lookMsg: MutableState<String>, active: MutableState<String>, name: MutableState<String>, address: MutableState<String>, recent: MutableState<JSONArray?>, type: State<String>) {
    val obj = withContext(Dispatchers.IO) { runCatching { AppInfo.lookup(db, phone.value) }.getOrNull() }
    if (obj == null) {
        lookMsg.value = "Server not reachable - type the customer details"
        active.value = "NAME"
    } else if (obj.optBoolean("found")) {
        // A found record with a blank name keeps what was already typed, and a stored address only
        // fills an empty field, so typed input wins.
        name.value = obj.optString("name").ifBlank { name.value }
        if (address.value.isBlank()) address.value = obj.optString("address")
        val arr = obj.optJSONArray("recent")
        // An empty recent-orders array is stored as null, the same as a missing one.
        recent.value = if (arr != null && arr.length() > 0) arr else null
        val orders = obj.optInt("orders").takeIf { it > 0 }
        // For example, orders 3 gives " • 3 orders", 1 gives " • 1 order", and 0 or missing gives
        // "".
        val ord = orders?.let { " \u2022 $it order${if (it > 1) "s" else ""}" } ?: ""
        val warn = obj.optString("warning").takeIf { it.isNotBlank() }
        val wn = warn?.let { " \u2022 \u26a0 $it" } ?: ""
        lookMsg.value = "\u2713 Returning customer$ord$wn"
        // For example, a delivery with a found name but no address focuses "ADDRESS", and a pickup
        // with a name focuses nothing.
        active.value = when {
            name.value.isBlank() -> "NAME"
            type.value == "DELIVERY" && address.value.isBlank() -> "ADDRESS"
            else -> ""
        }
    } else {
        lookMsg.value = "New customer - enter the name" + (if (type.value == "DELIVERY") " and address" else "")
        active.value = "NAME"
    }
}

/** [orderTypeLookUp] as the shared click handler ([LoyaltyLambda26]) launches it with the order-type dialog's states. */
suspend fun orderTypeLookUp(db: TordetixDb, phone: MutableState<Any?>, lookMsg: MutableState<Any?>, active: MutableState<Any?>, name: MutableState<Any?>,
    address: MutableState<Any?>, recent: MutableState<Any?>, type: MutableState<Any?>) =
    orderTypeLookUp(db, phone.cast<String>(), lookMsg.cast<String>(), active.cast<String>(), name.cast<String>(), address.cast<String>(),
        recent.cast<org.json.JSONArray?>(), type.cast<String>())
