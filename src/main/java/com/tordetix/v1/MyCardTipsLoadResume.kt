package com.tordetix.v1

import androidx.compose.runtime.MutableState

import org.json.JSONObject

/**
 * Loads the card list into cards, reporting into msg.
 */
suspend fun resumeMyCardTipsLoad(
    db: TordetixDb,
    msg: MutableState<String>,
    cards: MutableState<List<JSONObject>>
) {
    // Only forwards to loadMyCards, passing msg and cards through.
    loadMyCards(db, msg, cards)
}
