package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Load a future order and set it as the order being edited.
suspend fun editFutureOrder(db: TordetixDb, r: JSONObject, msg: MutableState<String?>) {
    // A failed lookup leaves the edited order unchanged and puts the error in msg.
    try {
        val order = withContext(Dispatchers.IO) { FutureUi.get(db, r.optString("check_id")) }
        // This runs after the lookup returns, back on the caller's dispatcher.
        FutureUi.edit = order
    } catch (e: Exception) { msg.value = e.message.toString() }
}
