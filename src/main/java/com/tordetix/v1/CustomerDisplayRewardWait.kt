/*
 * Polls the shared state 30 times, 400 ms apart, for a reward_ack starting with this id, then
 * calls done once.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import org.json.JSONObject

suspend fun awaitRewardAck(
    id: String,
    done: (Boolean) -> Unit,
    state: MutableState<JSONObject?>
) {
    repeat(30) {
        delay(400)
        val a = state.value?.optString("reward_ack")?: ""
        if (a.startsWith("$id:")) {
            done(a.endsWith(":true"))
            return
        }
    }
    // A timeout reports false.
    done(false)
}
