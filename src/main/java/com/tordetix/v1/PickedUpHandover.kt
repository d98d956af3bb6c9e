/*
 * Marks a check as handed over on the IO dispatcher, reports the result through done, then clears
 * sending. A failure becomes a "Not handed over" message instead of being thrown.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun pickedUpHandover(
    db: TordetixDb,
    check: JSONObject,
    done: (String) -> Unit,
    sending: MutableState<Boolean>,
) {
    val m: String =
        try {
            withContext(Dispatchers.IO) { postHandedOver(db, check) }
            "Order #${check.optString("order_no")} handed over"
        } catch (e: Exception) {
            "Not handed over: " + e.message
        }
    // Reached on success and failure alike; done sees the message before sending goes false.
    done(m)
    sending.value = false
}
