package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Opens the order for editing in the background and hands the result to edit;
 * a failure shows in error. */
internal fun runEditAction(scope: CoroutineScope, db: TordetixDb, o: JSONObject, busy: MutableState<Boolean>, error: MutableState<String?>, edit: (JSONObject?) -> Unit) {
    // Set before launching so the buttons disable at once. The finally clears busy after both
    // success and failure.
    busy.value = true
    error.value = null
    scope.launch {
        try { edit(editOrderOnIo(db, o)) } catch (e: Exception) {
            error.value = e.message ?: "Server not reachable"
        } finally { busy.value = false }
    }
}
