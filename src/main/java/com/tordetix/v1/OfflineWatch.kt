package com.tordetix.v1

import kotlinx.coroutines.delay

// Connection watcher: probe every 5s
suspend fun offlineWatch(s: HandheldState, db: TordetixDb) {
    while (true) {
        // A failed probe is swallowed so the watch keeps running.
        runCatching { Offline.probe(db) }
        // Clear a stale OFFLINE banner once back online
        if (!Offline.active && s.banner.startsWith("OFFLINE")) s.banner = ""
        delay(5000)
    }
}
