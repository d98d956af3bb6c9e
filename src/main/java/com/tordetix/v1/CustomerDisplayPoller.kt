/*
 * Polls the main device's state every 500 ms until the coroutine is cancelled. Only a non-main
 * device with an address and a token fetches, and it keeps the last good body when a request
 * fails.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun pollCustomerDisplay(isMain: Boolean, mainIp: String, token: String, remoteState: MutableState<String>, remoteError: MutableState<String>, refresh: MutableState<Int>) {
    while (true) {
        if (!isMain && mainIp.isNotBlank() && token.isNotBlank()) {
            val r = withContext(Dispatchers.IO) { requestRemoteState(mainIp, token) }; if (r.ok) { remoteState.value = r.body; remoteError.value = "" } else remoteError.value = "Display disconnected: ${r.error}"
        }
        // This is bumped every cycle, even on the main device or after a failure.
        refresh.value++
        delay(500)
    }
}
