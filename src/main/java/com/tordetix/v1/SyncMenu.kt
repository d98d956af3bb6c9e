package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetches the master menu from the server and applies it unless it is already current (or forced).
 *  In easy mode it says so; otherwise on a live ticket it warns. Failures are ignored. */
suspend fun syncMenu(
    force: Boolean,
    db: TordetixDb,
    easy: Boolean,
    ticket: SnapshotStateList<TicketLine>,
    menu: SnapshotStateList<MenuItem>,
    banner: MutableState<String>
): Unit = runCatching {
    val m = withContext(Dispatchers.IO) { fetchServerMenu(db) }
    val rev = m.optInt("revision")
    // An uninitialized server or missing revision (optInt gives 0) leaves the menu untouched.
    if (!m.optBoolean("initialized") || rev <= 0) return
    val upToDate = rev.toString() == db.setting("master_menu_revision", "0")
    // Any stored format other than "3" forces a reapply even at the same revision.
    val legacy = db.setting("menu_format", "1") != "3"
    if (!force && upToDate && !legacy) return
    // Without force, a non-empty ticket blocks the update outside easy mode.
    if (!force && !easy && ticket.isNotEmpty()) return
    withContext(Dispatchers.IO) { applyServerMenu(db, m, rev) }
    menu.clear(); menu.addAll(db.menu())
    when {
        easy -> banner.value = "✓ Menu changed - ring the item up again to get the new price / name"
        ticket.isNotEmpty() -> banner.value =
            "Menu was updated from the server — please CLEAR this order and ring it up again"
    }
}.getOrElse { }
