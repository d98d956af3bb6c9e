package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Polls [FullService.floor] off the main thread into [floorState] every 5 s.
 * A failed poll leaves its error message in [msgState].
 */
internal suspend fun pollFloor(db: TordetixDb, floorState: MutableState<JSONObject?>, msgState: MutableState<String>) {
    while (true) {
        try {
            floorState.value = withContext(Dispatchers.IO) { FullService.floor(db) }
        } catch (t: Throwable) {
            // Throwable is caught, so a failed poll keeps the last floor and the loop goes on.
            msgState.value = FullService.error(t)
        }
        // The loop ends only when the coroutine is cancelled.
        delay(5000)
    }
}
