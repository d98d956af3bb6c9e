package com.tordetix.v1

/** Probes the server every 5 s; failures are ignored. */
internal suspend fun offlineBarProbeLoop(db: TordetixDb) {
    while (true) {
        // A failed probe is swallowed so the loop keeps running. Cancellation stops it at delay.
        runCatching { Offline.probe(db) }
        kotlinx.coroutines.delay(5000)
    }
}
