/*
 * Writes a tip for one card payment on the IO dispatcher and then refreshes the card list. On
 * success it reports the old and new tip, clears the pick and digits and reloads. Any Exception
 * replaces the message instead, and busy is cleared either way.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Saves the entered tip for the picked card, then reloads the list.
 */
suspend fun saveCardTip(
    c: JSONObject,
    zero: Boolean,
    tip: Int,
    db: TordetixDb,
    approvedBy: String,
    msg: MutableState<String>,
    pick: MutableState<JSONObject?>,
    digits: MutableState<String>,
    cards: MutableState<List<JSONObject>>,
    busy: MutableState<Boolean>
) {
    try {
        // A missing server id is stored as JSONObject.NULL, so the key is always present.
        val chk = JSONObject()
            .put("id", c.optString("check_id"))
            .put("order_no", c.optString("order_no"))
            .put("info", JSONObject().put("service", "TABLE")
                .put("server", FullService.who().first)
                .put("server_id", FullService.who().second ?: JSONObject.NULL))
        // Returns the card's tip_cents from before the save.
        val cents = withContext(Dispatchers.IO) { persistCardTip(db, chk, c, tip, approvedBy) }
        // NO TIP appears only when zero is set and the previous tip was 0. Otherwise the message
        // shows previous -> new.
        msg.value = if (zero && cents == 0)
            "✓ Order #${c.optString("order_no")}: NO TIP"
        else "✓ Order #${c.optString("order_no")}: tip ${LiveV2Codec.money(cents)} -> " +
            LiveV2Codec.money(tip)
        // Runs only after a successful save. A failure in loadMyCards is caught below.
        pick.value = null; digits.value = ""; loadMyCards(db, msg, cards)
    } catch (e: Exception) {
        msg.value = FullService.error(e)
    } finally { busy.value = false }
}
