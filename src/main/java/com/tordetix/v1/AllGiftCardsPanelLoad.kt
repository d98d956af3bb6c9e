package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

suspend fun allGiftCardsPanelOpen(openNo: String?, db: TordetixDb, scope: CoroutineScope, msg: MutableState<Any?>, q: MutableState<Any?>, data: MutableState<Any?>, card: MutableState<Any?>) {
    // A null number loads the full panel and skips the single-card lookup.
    if (openNo == null) { Offers.allGiftCardsPanelLoad(db, scope, msg, q, data, card); return }
    // If the lookup fails after the list has loaded, data keeps the new list and msg shows the
    // error.
    try {
        data.value = GiftCards.all(db, "")
        card.value = GiftCards.lookup(db, openNo, 200)
    } catch (e: Exception) { msg.value = GiftCards.error(e) }
}

/** Reloads the gift card list for the current query and clears the selected card; on failure shows the error in msg. */
internal class AllGiftCardsPanelLoad(private val msg: androidx.compose.runtime.MutableState<String>, private val q: androidx.compose.runtime.MutableState<String>, private val data: androidx.compose.runtime.MutableState<JSONObject?>, private val card: androidx.compose.runtime.MutableState<JSONObject?>, private val db: TordetixDb) {
    /**
     * msg is cleared first. If the load throws, data and card keep their previous values and only
     * msg changes.
     */
    suspend fun load() { msg.value = ""; try { data.value = GiftCards.all(db, q.value); card.value = null } catch (error: Exception) { msg.value = GiftCards.error(error) } }
}

/** Loads the card list for [q] in [scope] ([AllGiftCardsPanelLoad]); the states hold the message,
 *  the query, the list and the chosen card. */
@Suppress("UNCHECKED_CAST")
fun Offers.allGiftCardsPanelLoad(db: TordetixDb, scope: CoroutineScope, msg: MutableState<*>, q: MutableState<*>, data: MutableState<*>, card: MutableState<*>) {
    scope.launch {
        AllGiftCardsPanelLoad(msg as MutableState<String>, q as MutableState<String>, data as MutableState<JSONObject?>, card as MutableState<JSONObject?>, db).load()
    }
}
