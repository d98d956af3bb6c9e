/*
 * Saves edited checkout settings on the IO dispatcher, then applies the merged result and updates
 * the dialog state and message.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun checkoutOptionsDialogSave(db: TordetixDb, cur: JSONObject, close: () -> Unit, state: MutableState<JSONObject?>, msg: MutableState<String>) {
    try {
        val merged = withContext(Dispatchers.IO) { CheckoutSettings.save(db, cur) }
        CheckoutSettings.apply(db, merged)
        state.value = merged
        msg.value = "✓ Saved for all stations"
        // Reached only if save and apply succeed; any exception skips close, leaving the dialog
        // open with the error.
        close()
    } catch (e: Exception) { msg.value = "Not saved: ${e.message ?: ""}" }
}
