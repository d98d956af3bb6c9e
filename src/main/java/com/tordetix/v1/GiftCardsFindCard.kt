package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

// Find a card: open it when exactly one card matches, else list the matches.
internal suspend fun findCard(db: TordetixDb, q: String, gift: Boolean,
                             msg: MutableState<String>, card: MutableState<JSONObject?>,
                             several: MutableState<List<JSONObject>>) {
    // Clear all three outputs first so a previous search's message, card or list never shows
    // beside this one.
    msg.value = ""; card.value = null; several.value = emptyList()
    try {
        // Restrict the search to gift cards when asked to.
        val rows = GiftCards.find(db, q, if (gift) "GIFT" else null)
        if (rows.isEmpty()) { msg.value = GiftCards.notFound(db, q); return }
        if (rows.size == 1) {
            // getString throws when card_no is absent, and the catch below turns that into a
            // message.
            val cid = rows[0].getString("card_no")
            card.value = GiftCards.lookup(db, cid, 20)
        } else {
            several.value = rows
        }
    } catch (e: Exception) { msg.value = GiftCards.error(e) }
}
