package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** The 1 Hz menu/settings poll loop. Every 15 s (or when `menuNow` asks for it), peek the
 *  server's menu revision:
 *   - no order open: apply the new menu and say so in the banner;
 *   - order open: banner only - never swap the menu under an order.
 *  Every 5 s sync the Look. Every 5 min, unless Offline Mode is active, run the offline
 *  catch-up with the server. Each tick re-reads the menu list and the published group
 *  names. */
suspend fun handheldScreenMenuLoop(
    state: HandheldState, db: TordetixDb,
    menu: SnapshotStateList<MenuItem>, groups: MutableState<List<String>>,
) {
    // Starting at 0 means the menu peek, Look sync and offline catch-up all run on the very first
    // pass.
    var tick = 0
    while (true) {
        if (tick % 15 == 0 || state.menuNow)
            if (db.setting("orders_local_only", "false") != "true" && db.setting("lan_key", "").isNotBlank())
                try {
                    // Cleared before the fetch, so a failed fetch isn't retried every second; the
                    // next try waits for the 15 s tick. When orders are local-only or no LAN key
                    // is set, this line isn't reached and the request stays pending.
                    state.menuNow = false
                    val info = withContext(Dispatchers.IO) { fetchMenu(db) }
                    val rev = info.optInt("revision")
                    val initialized = info.optBoolean("initialized")
                    // Re-apply also when the LOCAL menu format isn't 3, even if the server
                    // revision number is unchanged.
                    val stale = initialized && rev > 0 &&
                        (rev.toString() != db.setting("master_menu_revision", "0") ||
                            db.setting("menu_format", "1") != "3")
                    if (stale) {
                        if (state.ticket.isEmpty()) {
                            withContext(Dispatchers.IO) { updateMenu(rev, db, info) }
                            state.banner = "✓ Menu updated from the server"
                        } else
                            state.banner = "New menu on the server - SEND or CLEAR this order to load it"
                    }
                } catch (_: Throwable) {}
        // Look sync every 5 s; failures are silent.
        if (tick % 5 == 0 && db.setting("lan_key", "").isNotBlank())
            try {
                LookSync.sync(db)
            } catch (_: Throwable) {}
        // Every 5 min, while Offline Mode isn't active: catch up with the server.
        if (tick % 300 == 0 && db.setting("orders_local_only", "false") != "true")
            if (!Offline.active)
                try { withContext(Dispatchers.IO) { Offline.refreshIfDue(db) } } catch (_: Throwable) {}
        // Replace the menu list only on a real difference, so nothing re-draws every second.
        val fresh = db.menu()
        // Plain list equality, so an identical reload leaves the snapshot list untouched.
        if (fresh != menu.toList()) {
            menu.clear()
            menu.addAll(fresh)
        }
        groups.value = db.publishedMenuGroupNames()
        tick++
        delay(1000)
    }
}
