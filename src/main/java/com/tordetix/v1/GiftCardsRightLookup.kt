package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/** Looks up the card number of `g` and shows it as the single card found;
 * a failure is reported in `msg`. */
class GiftCardsRightLookup(private val db: TordetixDb, private val g: JSONObject, private val card: MutableState<JSONObject?>, private val several: MutableState<List<JSONObject>>, private val msg: MutableState<String>) {
    suspend fun run() {
        try {
            card.value = GiftCards.lookup(db, g.getString("card_no"), 20)
            // Cleared only on success, so one found card replaces any earlier list of matches.
            several.value = emptyList()
        } catch (e: Exception) {
            // Failure leaves card and list unchanged.
            msg.value = GiftCards.error(e)
        }
    }
}
