package com.tordetix.v1

import kotlinx.coroutines.delay

/** Refreshes FullService once a minute for as long as the caller runs. */
suspend fun refreshFullServiceEveryMinute(db: TordetixDb) {
    while (true) {
        FullService.refresh(db)
        // 60_000 ms is one minute; the first refresh runs at once.
        delay(60_000)
    }
}
