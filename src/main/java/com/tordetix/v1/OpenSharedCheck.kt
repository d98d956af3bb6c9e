/*
 * Fetches one shared check by id on the IO dispatcher, stores it in the selected state and reports
 * the outcome through the message state.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun openSharedCheck(
    config: LocalServerApi.Connection,
    id: String,
    selected: MutableState<JSONObject?>,
    message: MutableState<String>,
    busy: MutableState<Boolean>
) {
    try {
        val check = withContext(Dispatchers.IO) { Loyalty.getSharedCheck(config, id) }
        selected.value = check
        message.value = "Loaded latest check revision."
    } catch (e: Exception) {
        message.value = "Open failed: ${e.message}"
    } finally {
        // Runs on success and on failure, so the caller's busy flag is always released.
        busy.value = false
    }
}
