/*
 * Runs the card-library device listing, then writes either success with its device count or the
 * failure message into the caller's states.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

internal suspend fun torvizoCardListDevices(db: TordetixDb,
                                            ok: MutableState<Boolean>, msg: MutableState<String>, busy: MutableState<Boolean>) {
    try {
        val r = torvizoCardListDevicesWorker(db)
        ok.value = true; msg.value = "Card library lists ${r.optInt("count")} device(s)"
    } catch (fault: Throwable) {
        ok.value = false; msg.value = "Not done: ${fault.message}"
    } finally {
        // Placed in finally, so busy clears whether the worker succeeds or throws.
        busy.value = false
    }
}
