/*
 * Fetches the master menu on an IO thread, stores it as the preview response and writes a status
 * line. On failure the response is cleared, so a later apply stops with "Preview menu first".
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun fetchMasterMenuPreview(
    connection: LocalServerApi.Connection?,
    response: MutableState<JSONObject?>,
    status: MutableState<String?>,
    loading: MutableState<Boolean>
) {
    try {
        val json = withContext(Dispatchers.IO) {
            Loyalty.fetchMasterMenu(connection)
        }
        response.value = json
        // A reply whose initialized flag is not true is still kept as the response, but is
        // reported as having no published menu.
        status.value = if (json.optBoolean("initialized")) "Master revision " + json.optInt("revision") + " received successfully." else "The server has no published master menu."
    } catch (exception: Exception) {
        response.value = null
        status.value = "Check failed: " + exception.message
    } finally {
        // loading is cleared whether or not the fetch succeeded.
        loading.value = false
    }
}
