/*
 * Refreshes the loyalty settings every 300,000 ms, keeping the previous value whenever the fetch
 * throws or returns null.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import org.json.JSONObject

suspend fun pollLoyaltyConfig(db: TordetixDb, loyaltyCfg: MutableState<JSONObject?>) {
    while (true) {
        loyaltyCfg.value =
            runCatching { Loyalty.settings(db) }.getOrNull()
                ?: loyaltyCfg.value
        delay(300_000)
    }
}
