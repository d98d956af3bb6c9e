package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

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
