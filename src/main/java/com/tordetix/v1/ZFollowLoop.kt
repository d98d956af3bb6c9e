/*
 * Runs ZFollow.check on the database every twenty seconds, without end.
 */
package com.tordetix.v1

import kotlinx.coroutines.delay

// ── Z Follow loop ──────────────────────────────────────────────

suspend fun zFollowLoop(db: TordetixDb) {
    while (true) {
        // Any failure is swallowed, so the next check still runs.
        try { ZFollow.check(db) } catch (_: Throwable) { }
        delay(20_000)
    }
}
