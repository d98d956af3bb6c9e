/*
 * Saves the current check through Loyalty.save, recording the reason and the approver derived from
 * the permission, and keeps the returned check in state. When the kitchen should be told and
 * unsent items remain, it may push a live batch and keep the check that comes back. The banner
 * reports the outcome, errors go to failed, and busy is always cleared.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Saves the check with a reason and the approving staff, then tells the kitchen if asked
suspend fun adjust(
    db: TordetixDb, state: HandheldState, reason: String, perm: String, tellKitchen: Boolean,
    label: String, who: String,
) {
    try {
        var o = Loyalty.save(db, state.check, state.ticket.toList(), info(state, who), state.taxExempt,
            Loyalty.who(db, reason, Staff.approver(perm)))
        state.check = o
        var kitchen = ""
        if (tellKitchen && o.optInt("unsent_count") > 0) {
            // The batch is sent here only when every ticket line is already marked sent; otherwise
            // staff must use SEND.
            if (state.ticket.all { it.sentToKitchen }) {
                try {
                    val r = withContext(Dispatchers.IO) { sendLiveBatch(db, o, true) }
                    o = r.getJSONObject("check")
                    state.check = o
                    kitchen = " • kitchen told"
                } catch (e: Exception) {
                    // A kitchen failure does not undo the save, so the banner still says saved and
                    // adds this warning.
                    kitchen = " • KITCHEN NOT TOLD (${e.message}) - tap SEND"
                }
            } else kitchen = " • tap SEND to tell the kitchen"
        }
        state.banner = "✓ $label saved on order #${o.optString("order_no")} • reason: $reason$kitchen"
    } catch (e: Exception) { failed(state, label.uppercase(), e) } finally { state.busy = false }
}
