/*
 * When fs is true, refreshes the full-service bank and flushes on the IO dispatcher every 15
 * seconds, until cancelled.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun autoRefreshLoop(fs: Boolean, db: TordetixDb) {
    while (fs) {
        FullService.refreshBank(db)
        withContext(Dispatchers.IO) { flushNowCatching(db) }
        delay(15_000)
    }
}
