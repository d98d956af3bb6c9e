/*
 * Raises a Compose integer state by one every 30 seconds until its coroutine is cancelled.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

private const val TICK_PERIOD_MS = 30_000L

class TickLoop(private val tick: MutableIntState) {

    suspend fun tickForever() {
        // Only cancellation, which delay observes, ends this loop.
        while (true) {
            delay(TICK_PERIOD_MS)
            tick.intValue += 1
        }
    }
}
