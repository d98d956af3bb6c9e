package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Release a table: unseat its session, start a new order and go back to the
 *  tables dialog. */
internal suspend fun freeTable(
    s: HandheldState, lbl: String, db: TordetixDb, sid: String?, defaultType: String,
) {
    try {
        // A null sid throws here and is caught below. The banner then shows the error and the
        // current order stays.
        withContext(Dispatchers.IO) { unseatSession(db, sid!!) }
        // A new order is started only after the unseat succeeds.
        handheldScreenNewOrder(s, defaultType)
        s.banner = "✓ TABLE $lbl is free"
        s.dialog = "tables"
    } catch (e: Exception) { s.banner = "FREE TABLE: ${FullService.error(e)}" }
}
