package com.tordetix.v1

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ── TordetixApp load ───────────────────────────────────────────

suspend fun ioLoad(db: TordetixDb) {
    // Runs the load on the IO dispatcher; the caller suspends until it finishes.
    withContext(Dispatchers.IO) { tordetixAppIoBlock(db) }
}

/** The app's start-up work off the main thread: the main station's local state server starts.
 *  A port that cannot be bound leaves the register working without it; the next start tries
 *  again. */
private fun tordetixAppIoBlock(db: TordetixDb) {
    runCatching { startMainStation(db) }.onFailure { Log.w("TordetixHub", "Local state server not started", it) }
}
