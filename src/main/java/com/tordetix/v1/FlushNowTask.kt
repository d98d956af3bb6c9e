/*
 * Calls FullService.flushNow once. Any exception it throws propagates to the caller.
 */
package com.tordetix.v1

// Flushes pending full-service data once.
internal class FlushNowTask(val db: TordetixDb) {
    suspend fun run() {
        FullService.flushNow(db)
    }
}
