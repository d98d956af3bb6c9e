package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

// sends the last check's receipt by text or e-mail through the server
internal suspend fun sendReceipt(
    state: HandheldState, db: TordetixDb, kind: String, to: String
) {
    // sending is cleared in finally whether the call worked or threw
    try {
        val res = sendCheckReceipt(db, state.lastCheckId, kind, to)
        // shows the address the server returns in res, not the typed one
        state.banner = "\u2713 Receipt " + (if (kind == "TEXT") "texted" else "emailed") +
            " to " + res.optString("to")
        state.receiptMode = ""
        state.step = "MENU"
    } catch (e: Exception) {
        // on failure receiptMode and step stay as they are, so the receipt page stays open
        state.receiptError = "NOT sent: " + (e.message ?: "network error")
    } finally { state.sending = false }
}

/** The store server texts or e-mails ([kind] TEXT or EMAIL) check [checkId]'s receipt to [to];
 *  its answer names the address it went to. */
internal suspend fun sendCheckReceipt(db: TordetixDb, checkId: String, kind: String, to: String): JSONObject =
    withContext(Dispatchers.IO) {
        Loyalty.call(
            Loyalty.connection(db), "/api/v2/receipts/send",
            JSONObject()
                .put("check_id", checkId)
                .put("kind", kind).put("to", to)
                .put("restaurant", db.setting("store_name", ""))
                .put("station_id", Loyalty.station(db))
        )
    }
