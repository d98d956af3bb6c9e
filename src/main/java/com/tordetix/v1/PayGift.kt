package com.tordetix.v1

import org.json.JSONObject

/** Gift card payment of [cents]. When the card comes up short, the amount is
 * retried 5 cents lower, at most 20 cents below the asked amount. A payment
 * that does not settle the check leaves it OPEN with the remainder due. */
internal suspend fun payGift(
    cents: Int, db: TordetixDb, state: HandheldState, check: JSONObject,
    cardNo: String, defaultType: String,
) {
    try {
        var amountCents = cents
        var paid: JSONObject? = null
        while (paid == null) {
            try {
                paid = Loyalty.pay(db, state.check ?: check, "GIFT", amountCents, amountCents, cardNo)
            } catch (stale: LiveV2Api.Conflict) {
                // Tries cents, cents-5, and so on down to cents-20: for 1000 that is 1000, 995,
                // 990, 985, 980, and a shortfall at 980 is rethrown. Any other conflict code is
                // rethrown at once.
                if (stale.code != "GIFT_CARD_INSUFFICIENT" || amountCents <= 5 || cents - amountCents >= 20) throw stale
                val next = amountCents - 5
                // Clear the pending intent before retrying with the smaller amount.
                db.setSetting("lo_pending_intent:" + check.getString("id"), "")
                amountCents = next
                // Later attempts pay against the check carried by the conflict, when it has one.
                stale.current?.let { state.check = it }
            }
        }
        val intent = paid.getJSONObject("intent")
        val paidCheck = paid.getJSONObject("check")
        val orderNo = paidCheck.optString("order_no")
        val bookedKey = "lo_drawer_tx:" + intent.getString("intent_id")
        if (db.setting(bookedKey, "") != "true") {
            // Unlike cash, the drawer gets amount_cents alone, with no rounding added.
            FullService.drawerTx(db, "GIFT_CARD_SALE", intent.optInt("amount_cents") / 100.0,
                orderNo, "Order #$orderNo • handheld • gift card ${GiftCards.mask(cardNo)}",
                intent.getString("intent_id"), paidCheck)
            db.setSetting(bookedKey, "true")
        }
        if (paidCheck.optString("status") != "PAID") {
            // The card covered less than the due: the check stays OPEN with
            // the remainder.
            state.check = paidCheck
            val done = intent.optInt("amount_cents")
            state.banner = "✓ Gift card ${GiftCards.mask(cardNo)}: ${LiveV2Codec.money(done)} paid • " +
                "${LiveV2Codec.money(paidCheck.optInt("balance_cents"))} still due"
            // Returning here keeps the open check on screen without starting a new order; finally
            // still clears busy.
            return
        }
        var banner = ""
        var landed = paidCheck
        if (paidCheck.optInt("unsent_count") > 0) {
            try {
                landed = sendLiveBatch(db, paidCheck, true)
                    .getJSONObject("check")
            } catch (e: Exception) {
                banner = "KITCHEN SEND NOT CONFIRMED (" + e.message + ") - SEND it from a register"
            }
        }
        state.lastNo = orderNo
        // Tendered is passed equal to the amount, so a gift card payment gives no change.
        state.lastChange = 0
        state.lastCheckId = landed.optString("id")
        state.lastCard = false
        state.receiptTo = state.info.phone
        state.banner = banner.ifBlank { "✓ Paid by gift card ${GiftCards.mask(cardNo)}" }
        newOrder(state, defaultType)
        state.step = "PAID"
    } catch (e: Exception) {
        failed(state, "GIFT CARD", e)
    } finally {
        state.busy = false
    }
}
