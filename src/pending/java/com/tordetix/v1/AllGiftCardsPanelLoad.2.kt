package com.tordetix.v1

import org.json.JSONObject

/** Reloads the gift card list for the current query and clears the selected card; on failure shows the error in msg. */
internal class AllGiftCardsPanelLoad(private val msg: androidx.compose.runtime.MutableState<String>, private val q: androidx.compose.runtime.MutableState<String>, private val data: androidx.compose.runtime.MutableState<JSONObject?>, private val card: androidx.compose.runtime.MutableState<JSONObject?>, private val db: TordetixDb) {
    /**
     * msg is cleared first. If the load throws, data and card keep their previous values and only
     * msg changes.
     */
    suspend fun load() { msg.value = ""; try { data.value = GiftCards.all(db, q.value); card.value = null } catch (error: Exception) { msg.value = GiftCards.error(error) } }
}
