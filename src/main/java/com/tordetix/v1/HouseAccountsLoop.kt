package com.tordetix.v1

import kotlinx.coroutines.delay

/** Every 2 s, syncs house accounts when a sync is due. Skipped in training mode. */
suspend fun houseAccountsLoop(db: TordetixDb) {
    if (Training.isOn(db)) return
    while (true) {
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            // Polled every 2 s; a sync runs only while HouseAccounts.soon is set.
            if (HouseAccounts.soon) { HouseAccounts.sync(db) }
        }
        delay(2_000)
    }
}
