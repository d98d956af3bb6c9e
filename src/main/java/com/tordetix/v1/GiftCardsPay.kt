package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.launch
import org.json.JSONObject

// Sell or add value: with an empty cart the amount goes onto this card,
// otherwise every cart item is loaded in one batch.
private suspend fun pay(
    cart: SnapshotStateList<JSONObject>, db: TordetixDb, cardNo: String, cents: Long, tender: String,
    discCents: Long, disc: GiftDiscountState,
    custPhone: MutableState<String?>, custName: MutableState<String?>, custEmail: MutableState<String?>,
    result: MutableState<JSONObject?>, msg: MutableState<String>,
    screen: MutableState<String>, noPlastic: MutableState<Boolean>,
    no: MutableState<String>, rechargeOf: MutableState<Long>,
    many: MutableState<JSONObject?>, busy: MutableState<Boolean>
) {
    try {
        // Only one of result or many is set per call; the other keeps its previous value.
        if (cart.isEmpty()) {
            // Empty cart: load the amount straight onto this card.
            val r = GiftCards.load(cardNo, cents, tender, discCents, db,
                custPhone.value, custName.value, custEmail.value,
                disc.reason, disc.by)
            result.value = r
            // The result may be null, so the notice shows only when it explicitly reports emailed.
            if (r?.optBoolean("emailed") == true) msg.value = "✓ Emailed to ${custEmail.value}"
        } else {
            // Cart: load every item at once; the display label is not sent.
            val items = Offers.giftCardsDialogItems(
                cart, cents, screen, noPlastic, no, custPhone, custName, custEmail, rechargeOf
            )
            for (i in 0 until items.length()) items.getJSONObject(i).remove("label")
            val reason = disc.reason; val by = disc.by
            many.value = GiftCards.loadMany(items, tender, discCents, db, reason, by)
        }
    } catch (e: Exception) {
        // Any failure replaces the message, so an emailed notice from this call never survives an
        // error.
        msg.value = GiftCards.error(e)
    } finally { busy.value = false }
}

/** [GiftCards.load] for a buyer whose phone, name or e-mail may not have been asked (blank then). */
internal suspend fun GiftCards.load(cardNo: String, cents: Long, tender: String, discountCents: Long, db: TordetixDb,
    phone: String?, name: String?, email: String?, discountReason: String, approvedBy: String): JSONObject =
    load(cardNo, cents, tender, discountCents, db, phone ?: "", name ?: "", email ?: "", discountReason, approvedBy)

/** The purchase paid by [tender]: [paidCents] of the card's [totalCents] (the rest is the discount
 *  [disc] gives, with its reason and approver), loaded through [pay] on the card being recharged,
 *  the number typed or, with no plastic, a new one, for the buyer; the sale's result (or what went
 *  wrong) ends it, and after a sale the entry starts over. */
@Suppress("UNCHECKED_CAST")
fun Offers.giftCardsDialogPay(
    paidCents: Long, totalCents: Long, busy: MutableState<*>, msg: MutableState<*>, result: MutableState<*>, rechargeOf: MutableState<*>,
    no: MutableState<*>, noPlastic: MutableState<*>, custPhone: MutableState<*>, custName: MutableState<*>, custEmail: MutableState<*>,
    amount: MutableState<*>, other: MutableState<*>, step: MutableState<*>, cart: SnapshotStateList<*>, disc: GiftDiscountState,
    db: TordetixDb, tender: String, scope: kotlinx.coroutines.CoroutineScope,
) {
    busy.cast<Boolean>().value = true; msg.cast<String>().value = ""; result.cast<JSONObject?>().value = null
    val cardNo = if (noPlastic.value == true) "" else rechargeOf.value.toString().ifBlank { no.value.toString() }
    scope.launch {
        pay(cart as SnapshotStateList<JSONObject>, db, cardNo, totalCents, tender, totalCents - paidCents, disc,
            custPhone.cast(), custName.cast(), custEmail.cast(), result.cast(), msg.cast(),
            androidx.compose.runtime.mutableStateOf(GiftCardsActivity.SCREEN_PURCHASE), noPlastic.cast(), no.cast(), rechargeOf.cast(),
            androidx.compose.runtime.mutableStateOf(null), busy.cast())
        if (result.value != null) { cart.clear(); amount.cast<String>().value = ""; other.cast<Boolean>().value = false; step.cast<String>().value = "WHAT" }
    }
}
