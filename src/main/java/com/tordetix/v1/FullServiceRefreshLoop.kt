/*
 * Calls FullService.refresh and then suspends for 60 seconds. It stops only on cancellation or
 * when refresh throws.
 */
package com.tordetix.v1

import kotlinx.coroutines.delay

// Refreshes the full-service state once a minute, forever.
internal class FullServiceRefreshLoop(val db: TordetixDb) {
    suspend fun run() {
        while (true) {
            FullService.refresh(db)
            delay(60_000L)
        }
    }
}
