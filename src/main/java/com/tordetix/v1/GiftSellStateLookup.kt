package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import org.json.JSONObject

// Debounced lookup of the typed gift-card number's state.
// Cleared, and not looked up, below 6 characters.
private suspend fun giftSellStateLookup(db: TordetixDb, no: String, st: MutableState<JSONObject?>) {
    // Clear first so the state of an earlier number never shows for the new one.
    st.value = null
    if (no.length < 6) return
    // If the calling coroutine is cancelled during this wait, no lookup runs.
    delay(400)
    st.value = try { GiftCards.state(db, no) }
        catch (e: Exception) { JSONObject().put("state", "ERR").put("message", GiftCards.error(e)) }
}
