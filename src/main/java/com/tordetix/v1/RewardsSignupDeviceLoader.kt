/*
 * Reloads the rewards settings from the database every 300000 ms (5 minutes) in an endless loop.
 * It stops only when the calling coroutine is cancelled at the delay.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.json.JSONObject

// Refresh rewards config every 5 min; when loading fails the current config stays.
internal class RewardsSignupDeviceLoader(
    private val db: TordetixDb,
    private val cfgDelegate: MutableState<JSONObject?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var cfg by cfgDelegate
        while (true) {
            // If loading throws or returns null, the previous config is kept.
            cfg = runCatching { Loyalty.settings(db) }.getOrNull() ?: cfg
            delay(300000L)
        }
    }
}
