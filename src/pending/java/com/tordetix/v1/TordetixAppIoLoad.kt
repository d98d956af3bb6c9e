package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ── TordetixApp load ───────────────────────────────────────────

suspend fun ioLoad(db: TordetixDb) {
    // Runs the load on the IO dispatcher; the caller suspends until it finishes.
    withContext(Dispatchers.IO) { tordetixAppIoBlock(db) }
}
