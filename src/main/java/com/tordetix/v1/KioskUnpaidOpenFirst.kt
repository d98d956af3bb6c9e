/*
 * Opens the first unpaid order for editing off the main thread and passes the result to open; any
 * exception instead sets note to its message or a fallback.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun kioskUnpaidOpenFirst(
    db: TordetixDb,
    first: JSONObject,
    open: (Any?) -> Unit,
    note: MutableState<String>,
) {
    try {
        val check = withContext(Dispatchers.IO) {
            openForEdit(db, first.optString("id"))
        }
        open(check)
    } catch (error: Exception) {
        note.value = error.message ?: "Server not reachable"
    }
}
