package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * Reloads every 8 seconds and stops only when the calling coroutine is cancelled.
 */
private suspend fun driverRunsPoll(
    signedOut: () -> Unit,
    db: TordetixDb,
    data: MutableState<List<JSONObject>>,
    msg: MutableState<String>,
) {
    while (true) {
        load(signedOut, db, data, msg)
        delay(8_000)
    }
}

/** Flushes pending card answers through the Torvizo terminal, unless
 *  orders are kept local only. */
internal suspend fun flushCardAnswers(db: TordetixDb) {
    // Only the exact value "true" skips the flush.
    if (db.setting("orders_local_only", "false") == "true") return
    // Failures are swallowed so they never reach the caller.
    runCatching { CardAnswers.flush(db, TorvizoCard::run) }
}
