package com.tordetix.v1

import kotlinx.coroutines.delay

/**
 * Refreshes the check-in state right away, then once a minute.
 */
internal suspend fun hereCheckRefreshLoop(
    db: TordetixDb,
    ) {
    // Runs until the coroutine is cancelled or refresh throws.
    while (true) {
        HereCheck.refresh(db)
        delay(60_000)
    }
}
