package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

/**
 * Clock refresh while the sign-in board shows: increments a clock tick every 30s.
 * Runs until the launching scope is cancelled.
 */
class PosLoginClockTick(
    private val clockTick: MutableIntState,
) {
    /** Advance the clock display every 30s while the board shows. */
    suspend fun run() {
        while (true) {
            // Delay comes first, so the first tick lands 30s after launch, not at once.
            delay(30_000L)
            // Each increment changes state, so readers of clockTick recompose.
            clockTick.intValue += 1
        }
    }
}
