package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal class AllGiftCardsPanelReloadCard(
    private val db: TordetixDb,
    private val no: String,
    private val card: MutableState<JSONObject?>,
    private val q: MutableState<String>,
    private val data: MutableState<JSONObject?>,
    private val msg: MutableState<String>,
) {
    /**
     * The card is fetched before the list, so a failed lookup skips the list reload. msg is never
     * cleared on success.
     */
    suspend fun reloadCard() { try { card.value = GiftCards.lookup(db, no, 200); data.value = GiftCards.all(db, q.value) } catch (error: Exception) { msg.value = GiftCards.error(error) } }
}
