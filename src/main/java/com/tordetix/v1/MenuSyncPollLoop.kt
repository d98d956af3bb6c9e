package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Never returns and ends only when cancelled at delay. The flag is copied into signaled before it
 * is cleared, so the launched sync still gets it.
 */
suspend fun menuSyncPollLoop(db: TordetixDb, posState: PosState, ticket: SnapshotStateList<TicketLine>, scope: CoroutineScope, menu: SnapshotStateList<MenuItem>, banner: MutableState<String>) {
    while (true) {
        // Local-only mode: skip all sync background work
        if (!settingEquals(db, "orders_local_only", "false", "true")) {
            // Sync right away when a sync was signaled or the ticket is empty
            if (posState.menuSyncNow || ticket.isEmpty()) { val signaled = posState.menuSyncNow; scope.launch { syncMenu(signaled, db, false, ticket, menu, banner) }; posState.menuSyncNow = false }
        }
        // Poll every 15s; 1s while a signaled sync is pending
        val tickSec = if (posState.menuSyncNow) 1_000L else 15_000L
        // A launched sync has already cleared the flag, so the 1s tick applies only while it stays
        // set, as in local-only mode.
        delay(tickSec)
    }
}

/** True when the setting [key] (or [default] while unset) equals [value]. */
fun settingEquals(db: TordetixDb, key: String, default: String, value: String): Boolean = db.setting(key, default) == value
