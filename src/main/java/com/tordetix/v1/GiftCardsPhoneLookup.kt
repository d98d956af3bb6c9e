package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import org.json.JSONObject

/** Phone-based gift-card lookup logic for the sell/activate dialog.
 *  Pure logic + the debounced lookup. No design, no UI. */

/** Debounced lookup of the active gift cards with a balance that are already
 *  registered to the typed phone. */
suspend fun lookupPhoneCards(custPhone: MutableState<String>, phoneChecked: MutableState<String>,
                             phoneCards: MutableState<List<JSONObject>>, phoneNew: MutableState<Boolean>,
                             db: TordetixDb) {
    val ph = GiftCards.digits(custPhone.value)
    if (ph == phoneChecked.value) return
    // Clear before the length check, so editing to a shorter number drops stale cards.
    phoneCards.value = emptyList(); phoneNew.value = false; phoneChecked.value = ""
    if (ph.length !in 10..11) return
    delay(300)
    val found = try { GiftCards.find(db, ph, "GIFT") } catch (_: Throwable) { emptyList() }
    // A missing status counts as ACTIVE; a missing balance counts as zero and hides the card.
    phoneCards.value = found.filter { it.optString("status", "ACTIVE") == "ACTIVE" && it.optLong("balance_cents") > 0 }
    phoneChecked.value = ph
}
