/*
 * Polls a station's customer display state every 600 ms without end, publishing the state,
 * clearing the error on success, and setting an error and stale on failure.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import org.json.JSONObject

suspend fun pollCustomerDisplayState(
    db: TordetixDb,
    station: String,
    state: MutableState<JSONObject?>,
    error: MutableState<String>,
    stale: MutableState<Boolean>
) {
    while (true) {
        try {
            val s = CustomerDisplayLink.state(db, station)
            state.value = s.optJSONObject("state")
            error.value = ""
            // Example: now 130, state_at 100 gives a gap of 30, which exceeds 20, so stale.
            stale.value = s.optDouble("now") - s.optDouble("state_at") > 20
        } catch (e: Exception) {
            error.value = "Server not reachable"
            stale.value = true
        }
        delay(600)
    }
}
