package com.tordetix.v1

// saves the check and moves on to the PAY page

internal suspend fun toPay(state: HandheldState, db: TordetixDb, who: String) {
    try {
        // step moves to PAY only after the save returns; a failed save leaves it unchanged
        state.check = saveLiveCheck(
            db, state.check, state.handheldScreenInfo(who),
            state.ticket.readable.list, state.taxExempt, null
        )
        state.banner = ""
        state.step = "PAY"
    } catch (e: Exception) {
        handheldScreenFailed(state, "SAVE", e)
    } finally { state.busy = false }
}
