/*
 * Polls without end. Every 30 seconds it checks the FullService flags and runs a floor check off
 * the main thread when either flag shows full service.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Every 30 seconds, reloads the floor on the IO dispatcher while full service is active.
internal class FullServiceWatchLoop(val db: TordetixDb) {
    suspend fun run() {
        while (true) {
            // Either flag is enough, and style must equal exactly "FULL".
            if (FullService.storeFull || FullService.style == "FULL")
                // The returned Result is not inspected, so a failed load does not stop the loop.
                withContext(Dispatchers.IO) { FullServiceFloorCheck(db).run() }
            delay(30_000L)
        }
    }
}

/**
 * Never returns; refreshes and syncs every 15 seconds until the coroutine is cancelled.
 */
suspend fun fullServiceWatchLoop(db: TordetixDb) {
    while (true) {
        FullService.refreshBank(db)
        withContext(Dispatchers.IO) { fullServiceSync(db) }
        delay(15_000)
    }
}

/** The callback [FullServiceWatch] calls once the store is full service. */
typealias MainActivityLambda102 = () -> Unit

/**
 * Keeps the full-service floor check running ([FullServiceWatchLoop]) and, while [active], calls
 * [onEnterFull] once the store is (or turns) full service.
 */
@androidx.compose.runtime.Composable
fun FullServiceWatch(db: TordetixDb, active: Boolean, onEnterFull: () -> Unit) {
    androidx.compose.runtime.LaunchedEffect(db) { FullServiceWatchLoop(db).run() }
    val full = FullService.storeFull
    androidx.compose.runtime.LaunchedEffect(full, active) { if (active && full) onEnterFull() }
}
