/*
 * Runs a block, reports any exception in msg prefixed by label, and always clears busy afterwards.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

suspend fun runBusy(
    block: suspend () -> Unit,
    label: String,
    msg: MutableState<String>,
    busy: MutableState<Boolean>
) {
    try {
        block()
    } catch (e: Exception) {
        msg.value = "$label: ${FullService.error(e)}"
    } finally {
        busy.value = false
    }
}
