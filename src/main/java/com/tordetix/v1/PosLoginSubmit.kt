/*
 * Sends the entered text to onClock when clock mode is on, or to onLogin otherwise, then clears
 * the pin; busy is cleared even if the call throws.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

suspend fun posLoginSubmit(
    onClock: suspend (String) -> String,
    entered: String,
    onLogin: suspend (String) -> Boolean,
    clockMode: MutableState<Boolean>,
    clockResult: MutableState<String>,
    pin: MutableState<String>,
    error: MutableState<Boolean>,
    busy: MutableState<Boolean>
) {
    try {
        if (clockMode.value) {
            clockResult.value = onClock(entered)
            pin.value = ""
            clockMode.value = false
        } else {
            val success = onLogin(entered)
            pin.value = ""
            // Clock submissions leave error unchanged.
            error.value = !success
        }
    } finally {
        busy.value = false
    }
}
