/*
 * Runs one manager action on the open gift card, chosen by the what string: "ADJUST", "DELETE",
 * "VOID", or any other value taken as a new status. Each branch calls GiftCards on db, writes a
 * result line into msg and closes its own dialog state. The adjust, void and status branches then
 * reload the card as separate coroutines on scope, which are not awaited here. Delete clears card
 * and reloads the whole list instead. Any exception becomes the msg text.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun giftCardsAllPanelAction(
    what: String,
    db: TordetixDb,
    no: String?,
    adjAmount: MutableState<String>,
    adjAdd: MutableState<Boolean>,
    adjReason: MutableState<String>,
    adjustOpen: MutableState<Boolean>,
    msg: MutableState<String>,
    deleteAsk: MutableState<Boolean>,
    card: MutableState<JSONObject?>,
    scope: CoroutineScope,
    q: MutableState<String>,
    data: MutableState<JSONObject?>,
    voidTx: MutableState<JSONObject?>,
    voidReason: MutableState<String>
) {
    try {
        if (what == "ADJUST") {
            // The typed amount becomes whole cents, and unparseable text counts as 0: "5.5" gives
            // 550, and adjAdd then makes the delta 550 or -550.
            val n =
                Math.round((adjAmount.value.toDoubleOrNull() ?: 0.0) * 100)
            val delta = if (adjAdd.value) n else -n
            val r = adjReason.value
            GiftCards.adjust(
                db,
                no!!,
                delta,
                r
            )
            adjustOpen.value = false
            // The message shows the unsigned amount with the direction in words, such as "Took
            // off" followed by the money text for 550.
            val sign = if (adjAdd.value) "Added" else "Took off"
            msg.value =
                "✓ ${sign} ${GiftCards.money(n)} • ${adjReason.value}"
            scope.launch {
                allGiftCardsPanelReloadCard(
                    db,
                    no,
                    card,
                    q,
                    data,
                    msg
                )
            }
        } else if (what == "DELETE") {
            // Deletion runs before any state changes, so if it throws, the card stays shown and
            // the catch block only closes the dialogs.
            GiftCards.delete(db, no!!)
            deleteAsk.value = false
            msg.value = "✓ Gift card ${GiftCards.mask(no)} deleted"
            card.value = null
            Offers.allGiftCardsPanelLoad(
                db,
                scope,
                msg,
                q,
                data,
                card
            )
        } else if (what == "VOID") {
            // Nothing happens when no sale row is selected.
            val row = voidTx.value ?: return
            // A cash sale cannot be voided without an active shift, because cash must be handed
            // back; the row is dropped and voidLoad is never called.
            if (row.optString("tender") == "CASH" && db.activeShift() == null) {
                msg.value =
                    "Cashier In required to give cash back"
                voidTx.value = null
                return
            }
            val reason = voidReason.value
            val res =
                GiftCards.voidLoad(
                    db,
                    reason,
                    row
                )
            // The refund text uses the net paid, amount_cents minus discount_cents. For 5000 minus
            // 5000, the net is 0, so a fully discounted card reports no money back whatever the
            // tender. Otherwise cash tenders report cash, and a card_refund key in the voidLoad
            // result reports a card refund.
            val how =
                if (row.optLong("amount_cents") - row.optLong("discount_cents") <= 0) {
                    "free card, no money back"
                } else if (row.optString("tender") == "CASH") {
                    "give the customer ${GiftCards.money(row.optLong("amount_cents") - row.optLong("discount_cents"))} cash"
                } else if (res.has("card_refund")) {
                    "${GiftCards.money(row.optLong("amount_cents") - row.optLong("discount_cents"))} given back on the customer's card"
                } else {
                    "card refund recorded (simulated)"
                }
            msg.value = "✓ Sale voided — $how"
            voidTx.value = null
            val cardNo = no!!
            scope.launch {
                allGiftCardsPanelReloadCard(
                    db,
                    cardNo,
                    card,
                    q,
                    data,
                    msg
                )
            }
        } else {
            // Any what other than the three named actions is passed straight through as the status
            // value.
            GiftCards.setStatus(db, no!!, what)
            scope.launch {
                allGiftCardsPanelReloadCard(
                    db,
                    no,
                    card,
                    q,
                    data,
                    msg
                )
            }
        }
    } catch (e: Exception) {
        // Every dialog and the pending void are closed whichever branch failed, so no dialog stays
        // open over the error message.
        msg.value = GiftCards.error(e)
        voidTx.value = null
        adjustOpen.value = false
        deleteAsk.value = false
    }
}

/** The manager action allowed on the card open, as [GiftCardsKtExternalSyntheticLambda30] launches
 *  it: [giftCardsAllPanelAction] with its states in that function's order ([cont] is none). */
@Suppress("UNUSED_PARAMETER")
fun `GiftCardsKt$AllGiftCardsPanel$7$2$1$1`(what: String, db: TordetixDb, no: String, adjAmount: MutableState<*>, adjAdd: MutableState<*>,
    adjReason: MutableState<*>, adjustOpen: MutableState<*>, msg: MutableState<*>, deleteAsk: MutableState<*>, card: MutableState<JSONObject?>,
    scope: CoroutineScope, q: MutableState<*>, data: MutableState<*>, voidTx: MutableState<*>, voidReason: MutableState<*>, cont: Any?,
): suspend CoroutineScope.() -> Unit = {
    giftCardsAllPanelAction(what, db, no, adjAmount.cast(), adjAdd.cast(), adjReason.cast(), adjustOpen.cast(), msg.cast(), deleteAsk.cast(),
        card, scope, q.cast(), data.cast(), voidTx.cast(), voidReason.cast())
}
