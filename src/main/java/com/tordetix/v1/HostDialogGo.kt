package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

/**
 * Runs a host action, then reloads the day. A failure is shown with the
 * action's label; busy is cleared either way.
 */
private suspend fun hostDialogGo(
    block: suspend () -> Unit,
    label: String,
    db: TordetixDb,
    date: String,
    dayOffset: MutableIntState,
    d: MutableState<Any?>,
    msg: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        block()
        // The reload runs only after the action succeeds, and a reload failure is also shown under
        // this label.
        hostDialogLoad(db, date, dayOffset, d)
    } catch (e: Exception) {
        msg.value = "$label: ${FullService.error(e)}"
    } finally {
        // Cleared on success and failure alike.
        busy.value = false
    }
}
