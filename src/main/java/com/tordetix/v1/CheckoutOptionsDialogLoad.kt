/*
 * Loads checkout settings on the IO dispatcher and publishes them to the dialog's state; failures
 * only set the message.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun checkoutOptionsDialogLoad(db: TordetixDb, state: MutableState<JSONObject?>, msg: MutableState<String>) {
    // On an exception, state keeps its previous value.
    try { val r = withContext(Dispatchers.IO) { CheckoutSettings.load(db) }; state.value = r }
    catch (e: Exception) { msg.value = "Server not reachable: ${e.message ?: ""}" }
}
