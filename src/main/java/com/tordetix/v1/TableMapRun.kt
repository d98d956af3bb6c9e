package com.tordetix.v1

import androidx.compose.runtime.MutableLongState

/** Runs one action and reloads the map on success; a failure is shown
 *  in the notice, and busy is cleared either way. */
internal suspend fun runTableMap(
    block: suspend () -> Unit,
    st: MapState,
    label: String,
    now: MutableLongState,
    db: TordetixDb,
    hostAt: MutableLongState,
) {
    try {
        block()
        // Inside the try, so a failed reload is also reported under label, e.g. "View: " plus the
        // error.
        loadTableMap(st, now, db, hostAt)
    } catch (e: Exception) {
        st.notice = "$label: " + FullService.error(e)
    } finally {
        // Always cleared, including after a failed block or reload.
        st.busy = false
    }
}
