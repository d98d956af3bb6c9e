/*
 * Attaches a loyalty member to the current check, first creating and storing a live check on the
 * IO dispatcher if none exists, so the attach always has a check id. On success the member is
 * stored, the dialog closes and the banner shows the member and points.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun attachMember(state: HandheldState, db: TordetixDb, who: String, m: JSONObject) {
    try {
        val chk = state.check ?: run {
            val ch = withContext(Dispatchers.IO) {
                saveLiveCheck(db, null, info(state, who), state.ticket.toList(), state.taxExempt, null)
            }
            state.check = ch
            ch
        }
        val res = Loyalty.attach(m.getLong("id"), db, chk.getString("id"))
        state.member = res
        state.dialog = ""
        val mm = state.member!!
        // A blank name falls back to the formatted phone.
        val nm = mm.optString("name").ifBlank { Loyalty.prettyPhone(mm.optString("phone")) }
        val pts = mm.optInt("points")
        val who2 = "$nm • $pts pts"
        state.banner = "✓ ⭐ $who2 added to order #${chk.optString("order_no")}"
    } catch (e: Exception) {
        // Other errors keep the text after the first ": ", or the whole message if it has none.
        val msg = if (e is LiveV2Api.Conflict) (e.message ?: e.code)
            else (e.message?.substringAfter(": ") ?: "Server not reachable")
        state.banner = "Loyalty: $msg"
    } finally { state.busy = false }
}
