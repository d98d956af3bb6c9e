package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Load a future order, close the dialog and hand the order to the open callback.
suspend fun loadFutureOrder(close: () -> Unit, db: TordetixDb, r: JSONObject, msg: MutableState<String?>) {
    // The dialog closes only after the order has loaded, so a failed load leaves it open and shows
    // the error.
    try {
        // The lookup runs on the IO dispatcher to keep it off the calling thread.
        val order = withContext(Dispatchers.IO) { FutureUi.get(db, r.optString("check_id")) }
        // The dialog closes before the order is handed on. If no open callback is set, the dialog
        // still closes.
        close(); FutureUi.open?.invoke(order)
    } catch (e: Exception) { msg.value = e.message.toString() }
}
