/*
 * Acts on the gift card currently selected. It clears the message state and, if a card is
 * selected, reads the card's number. It then launches a coroutine on the captured scope with the
 * mode, db, that number, every captured state and the scope itself. If no card is selected, it
 * only clears the message.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

public final /* synthetic */ class GiftCardsKtExternalSyntheticLambda30(
    private val scope: CoroutineScope,
    private val messageState: MutableState<Any?>,
    private val selectedCard: MutableState<JSONObject?>,
    private val mode: String,
    private val db: TordetixDb,
    private val cardsState: MutableState<Any?>,
    private val totalState: MutableState<Any?>,
    private val loadingState: MutableState<Any?>,
    private val amountInput: MutableState<Any?>,
    private val reasonInput: MutableState<Any?>,
    private val pinInput: MutableState<Any?>,
    private val historyState: MutableState<Any?>,
    private val balanceState: MutableState<Any?>,
    private val detailState: MutableState<Any?>,
    private val dialogState: MutableState<Any?>
) : () -> Unit {
    override fun invoke() {
        // The message is cleared before the selection check, so it is cleared even when nothing is
        // launched.
        messageState.value = null
        val card = selectedCard.value
        if (card != null) {
            // getString throws JSONException if card_no is missing. The number is read before the
            // launch, so the coroutine gets the card chosen at this moment even if the selection
            // changes later.
            val cardNo = card.getString("card_no")
            scope.launch(
                block = `GiftCardsKt$AllGiftCardsPanel$7$2$1$1`(
                    mode,
                    db,
                    cardNo,
                    cardsState,
                    totalState,
                    loadingState,
                    amountInput,
                    reasonInput,
                    pinInput,
                    selectedCard,
                    scope,
                    historyState,
                    balanceState,
                    detailState,
                    dialogState,
                    null
                ) as suspend CoroutineScope.() -> Unit
            )
        }
    }
}
