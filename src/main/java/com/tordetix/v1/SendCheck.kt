/*
 * Saves the live check, sends it as a batch, records the server's order number and check id, then
 * starts a new order; failures go to handheldScreenFailed and busy is cleared either way.
 */
package com.tordetix.v1

import org.json.JSONObject

// online send: save the check, then send it and start a fresh order
internal suspend fun sendCheck(
    state: HandheldState, db: TordetixDb, who: String, defaultType: String
) {
    try {
        val saved: JSONObject = saveLiveCheck(
            db, state.check, state.handheldScreenInfo(who),
            state.ticket.readable.list, state.taxExempt, null
        )
        // Stored before sending, so a failed send still leaves the saved check in state.
        state.check = saved
        val resp: JSONObject = sendLiveBatch(db, saved, true)
        val check = resp.getJSONObject("check")
        state.lastNo = check.optString("order_no")
        state.lastCheckId = check.optString("id")
        state.banner = ""
        handheldScreenNewOrder(state, defaultType)
        state.step = "SENT"
    } catch (e: Exception) {
        handheldScreenFailed(state, "SEND", e)
    } finally { state.busy = false }
}
