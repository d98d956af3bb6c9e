/*
 * Fetches the chosen card by its number, passing 20 to GiftCards.lookup, and selects it while
 * clearing the multi-match list; on failure, msg gets GiftCards.error instead.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/** Loads the chosen card by its number and selects it. */
suspend fun lookupRechargeCard(db: TordetixDb, g: JSONObject,
                               card: MutableState<JSONObject?>, several: MutableState<List<JSONObject>>,
                               msg: MutableState<String>) {
    try {
        card.value = GiftCards.lookup(db, g.getString("card_no"), 20)
        several.value = emptyList()
    } catch (e: Exception) { msg.value = GiftCards.error(e) }
}
