/*
 * Looks a card number up in the database and, when it is found, starts the gift card dialog over
 * on its RECHARGE screen with that card loaded at step 2; a failed lookup only writes an error
 * message into msg. It takes the same Compose state holders as the dialog's other actions, passes
 * them all to GiftCardsDialog.go, and then writes card, no and step itself.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.json.JSONObject

private class GiftCardLookup(
    private val db: TordetixDb,
    private val cardNo: String,
    private val cart: SnapshotStateList<CartEntry>,
    private val disc: GiftDiscountState,
    private val many: MutableState<List<JSONObject>?>,
    private val bonusLines: MutableState<Int?>,
    private val rechargeOf: MutableState<JSONObject?>,
    private val phoneCards: MutableState<List<JSONObject>?>,
    private val phoneChecked: MutableState<Boolean?>,
    private val phoneNew: MutableState<Boolean?>,
    private val step: MutableState<Int?>,
    private val no: MutableState<String?>,
    private val noPlastic: MutableState<Boolean?>,
    private val amount: MutableState<Long?>,
    private val other: MutableState<Boolean?>,
    private val custPhone: MutableState<String?>,
    private val custName: MutableState<String?>,
    private val custEmail: MutableState<String?>,
    private val target: MutableState<JSONObject?>,
    private val several: MutableState<List<JSONObject>?>,
    private val msg: MutableState<String?>,
    private val result: MutableState<JSONObject?>,
    private val card: MutableState<JSONObject?>,
    private val pinFor: MutableState<String?>,
    private val screen: MutableState<GiftCardsScreen?>,
    private val openNo: MutableState<String?>,
) {
    suspend operator fun invoke() {
        try {
            // Any exception here skips go, so every dialog state except msg stays as it was.
            val c = GiftCards.lookup(db, cardNo, 20)
            GiftCardsDialog.go(
                cart, disc, many, bonusLines, rechargeOf, phoneCards, phoneChecked, phoneNew,
                step, no, noPlastic, amount, other, custPhone, custName, custEmail, target,
                several, msg, result, card, pinFor, screen, openNo,
                "RECHARGE",
            )
            // These are set after go, so they win over whatever go leaves in card, no and step.
            card.value = c
            // getString throws JSONException when card_no is missing; by then card is already set
            // and step keeps whatever go left in it.
            no.value = c.getString("card_no")
            step.value = 2
        } catch (e: Exception) {
            msg.value = GiftCards.error(e)
        }
    }
}
