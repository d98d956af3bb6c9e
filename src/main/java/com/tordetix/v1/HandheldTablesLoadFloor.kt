package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The state is written after withContext returns, so it happens on the caller's dispatcher, not
 * IO.
 */
internal suspend fun loadHandheldFloor(db: TordetixDb, floor: MutableState<JSONObject?>) {
    // Fetches the floor off the main thread; on failure the previous value stays.
    runCatching { floor.value = withContext(Dispatchers.IO) { FullService.floor(db) } }
}
