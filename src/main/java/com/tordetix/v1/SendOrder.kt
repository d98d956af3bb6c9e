package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// offline send: save the order on this phone; the banner says whether a
// kitchen ticket could be printed here. It goes to the server when it is back
internal suspend fun sendOrder(
    state: HandheldState, db: TordetixDb, who: String,
    total: Double, defaultType: String
) {
    try {
        val no = withContext(Dispatchers.IO) {
            sendOffers(db, state, who, total)
        }
        state.lastNo = no
        // no server check exists for an offline order, so any earlier check id is cleared
        state.lastCheckId = ""
        // the banner depends only on whether offline_print_plan is non-blank
        state.banner = if (db.setting("offline_print_plan", "").isNotBlank())
            "OFFLINE - kitchen ticket printed here, sent to the server when it is back"
        else "OFFLINE - NO KITCHEN PRINTER known on this phone yet: tell the " +
            "kitchen! (sent to the server when it is back)"
        handheldScreenNewOrder(state, defaultType)
        state.step = "SENT"
    } catch (e: Exception) {
        // busy is cleared in finally whether the save worked or threw
        state.banner = "NOT saved: " + e.message
    } finally { state.busy = false }
}
