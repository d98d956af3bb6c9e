package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Background refresh of the runs every 30s, done off the main thread.
internal suspend fun pollDriverRuns(db: TordetixDb) {
    while (true) {
        // Waits before each pull, so nothing is fetched at start. Cancelling the calling coroutine
        // ends the loop here.
        delay(30_000)
        withContext(Dispatchers.IO) { pollOnce(db) }
    }
}
