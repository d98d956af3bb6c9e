package com.tordetix.v1

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

// Reloads the table map every 4 s unless the panel is busy; a failed load is shown as the panel message.
suspend fun tableMapPanel4Job1(
    state: MapState,
    now: MutableLongState,
    db: TordetixDb,
    hostAt: MutableLongState
) {
    // The loop has no exit. It stops only when its coroutine is cancelled, at the delay.
    while (true) {
        // A busy panel skips this round. Load failures are caught so polling continues.
        if (!state.busy) try { tableMapPanelLoad(state, now, db, hostAt) } catch (e: Exception) { state.message = "Server not reachable: ${FullService.error(e)}" }
        delay(4000)
    }
}
