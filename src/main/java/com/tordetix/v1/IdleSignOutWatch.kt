/*
 * Polls every 10 seconds, only on full-service handhelds, and signs out after the configured lock
 * minutes pass since lastUse while fully idle.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun idleSignOutWatch(fs: Boolean, s: HandheldState, onSignOut: () -> Unit, lastUse: MutableState<Long>) {
    if (!fs) return
    while (true) {
        delay(10000)
        val mins = FullService.handheldLockMin
        // Never interrupt anyone mid-task: nothing in progress, payment open, or mid-transaction
        if (mins > 0 && s.ticket.isEmpty() && s.check == null && s.dialog.isEmpty() && !s.busy && !FullService.showBank && s.step in setOf("MENU", "SENT", "PAID") && System.currentTimeMillis() - lastUse.value > mins * 60_000L) {
            onSignOut()
        }
    }
}
