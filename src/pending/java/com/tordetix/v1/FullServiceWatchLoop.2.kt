package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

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
