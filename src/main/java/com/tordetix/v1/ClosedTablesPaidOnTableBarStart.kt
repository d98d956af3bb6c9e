/*
 * Runs the suspending save on the IO dispatcher and hands its result to the callback. On failure
 * it shows an error message instead, and it clears busy either way.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun paidOnTableBarStartTask(
    loaded: Function1<Any?, Unit>,
    a: String,
    save: suspend () -> Any?,
    actionState: MutableState<Any?>,
    msgState: MutableState<Any?>,
    busyState: MutableState<Any?>
) {
    try {
        loaded.invoke(withContext(Dispatchers.IO) { save.invoke() })
        // Set only after loaded returns normally, so a failed save leaves the action unchanged.
        actionState.value = a
    } catch (e: Exception) {
        msgState.value = FullService.error(e)
    } finally {
        busyState.value = false
    }
}
