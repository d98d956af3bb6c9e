/*
 * Sends the check's READY request on the IO dispatcher, reports a message through done, then
 * clears sending. Errors, including missing LAN settings, come back as a "No READY" message.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun readyOrder(
    db: TordetixDb,
    check: JSONObject,
    done: (String) -> Unit,
    sending: MutableState<Boolean>,
) {
    val m: String =
        try {
            val resp = withContext(Dispatchers.IO) { readyRequest(db, check) }
            "Order #${check.optString("order_no")} is READY" +
                if (resp.optBoolean("customer_alert")) " - the customer gets a text" else ""
        } catch (e: Exception) {
            "No READY: " + e.message
        }
    done(m)
    sending.value = false
}
