/*
 * Writes the previewed menu into the local database once checkRevisionAndApply, run on an IO
 * thread, confirms the server still reports the same revision, then puts the outcome in status.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun applyPreviewedMasterMenu(
    connection: LocalServerApi.Connection?,
    response: MutableState<JSONObject?>,
    db: TordetixDb,
    status: MutableState<String?>,
    applying: MutableState<Boolean>
) {
    try {
        val json = response.value ?: error("Preview menu first")
        val menu = json.optJSONObject("menu") ?: error("No menu to apply")
        // optInt gives 0 when revision is absent, and the server's revision is read the same way,
        // so two missing revisions compare equal.
        val revision = json.optInt("revision")
        val applyResult = withContext(Dispatchers.IO) {
            checkRevisionAndApply(connection, revision, db, menu)
        }
        status.value = "$applyResult. Close this dialog and reopen Order Entry to refresh menu."
        // Clearing the response means a new preview is needed before another apply.
        response.value = null
    } catch (exception: Exception) {
        status.value = "APPLY BLOCKED: " + exception.message
    } finally {
        // applying is reset after both success and failure.
        applying.value = false
    }
}
