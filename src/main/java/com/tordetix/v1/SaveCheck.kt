package com.tordetix.v1

// Saves the open check with the current ticket lines and tax exemption, and
// keeps the copy the save hands back as the screen's check.
suspend fun saveCheck(db: TordetixDb, state: HandheldState, who: String) {
    // toList() hands the save a separate list, not the live ticket itself.
    state.check = saveLiveCheck(db, state.check, handheldScreenInfo(state, who), state.ticket.toList(), state.taxExempt)
}
