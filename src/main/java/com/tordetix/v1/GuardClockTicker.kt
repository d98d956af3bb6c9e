/*
 * Increments guardClock once every 30 seconds until its coroutine is cancelled.
 */
package com.tordetix.v1

import kotlinx.coroutines.delay

suspend fun tickGuardClock(posState: PosState) {
    delay(30_000L)
    while (true) {
        posState.guardClock++
        delay(30_000L)
    }
}
