/*
 * Runs one lookup of the typed number and writes the outcome into the dialog's shared states. One
 * match selects that card, several fill the picker list, none sets a message, and an exception
 * becomes an error message.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class GiftCardPayLook(private val msgState: MutableState<String>, private val cardState: MutableState<JSONObject?>, private val severalState: MutableState<List<JSONObject>>, private val noState: MutableState<String>, private val db: TordetixDb, private val credit: Boolean) {
    suspend fun look(scope: CoroutineScope) {
        // All three results are cleared first, so nothing from an earlier lookup survives an empty
        // or failing one.
        this.msgState.value = ""
        this.cardState.value = null
        this.severalState.value = emptyList()
        try {
            // The credit flag picks which kind of card is searched.
            val cards: List<JSONObject> = GiftCards.find(this.db, this.noState.value, if (credit) "STORE_CREDIT" else "GIFT")
            if (!cards.isEmpty()) {
                if (cards.size == 1) {
                    this.cardState.value = cards[0]
                    return
                } else {
                    this.severalState.value = cards
                    return
                }
            }
            this.msgState.value = if (credit) "No store credit on that phone" else GiftCards.notFound(this.db, this.noState.value)
        } catch (e: Exception) {
            this.msgState.value = GiftCards.error(e)
        }
    }
}

/** [GiftCardPayLook] as [GiftCardPayDialogSubmit] launches it: [several] holds the cards that match. */
fun GiftCardPayDialogLook(several: MutableState<*>, card: MutableState<JSONObject?>, msg: MutableState<String>, no: MutableState<String>,
    db: TordetixDb, credit: Boolean): suspend CoroutineScope.() -> Unit = { GiftCardPayLook(msg, card, several.cast(), no, db, credit).look(this) }
