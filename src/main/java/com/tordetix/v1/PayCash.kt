/*
 * Records a cash payment: Loyalty.pay settles the check, one drawer transaction is booked per
 * server intent id, unsent items go to the kitchen, and the result moves into the handheld state
 * before a new order starts. Errors go to failed.
 */
package com.tordetix.v1

import org.json.JSONObject

/** Cash: one server intent + one drawer transaction, booked once per intent id. */
internal suspend fun payCash(
    db: TordetixDb, check: JSONObject, tenderedCents: Int,
    state: HandheldState, defaultType: String,
) {
    try {
        val paid = Loyalty.pay(db, check, "CASH", check.optInt("balance_cents"), tenderedCents)
        val intent = paid.getJSONObject("intent")
        val paidCheck = paid.getJSONObject("check")
        // The drawer gets amount plus rounding, e.g. 1000 + 2 = 1002 cents, booked as 10.02.
        val press = intent.optInt("amount_cents") + intent.optInt("rounding_cents")
        val orderNo = paidCheck.optString("order_no")
        val bookedKey = "lo_drawer_tx:" + intent.getString("intent_id")
        if (db.setting(bookedKey, "") != "true") {
            FullService.drawerTx(db, "CASH_SALE", press / 100.0, orderNo,
                "Order #$orderNo • handheld • server intent " + intent.getString("intent_id").take(8),
                intent.getString("intent_id"), paidCheck)
            // The flag is set only after drawerTx returns, so a throwing drawerTx leaves the
            // intent unbooked for a later try.
            db.setSetting(bookedKey, "true")
        }
        var banner = ""
        var landed = paidCheck
        if (paidCheck.optInt("unsent_count") > 0) {
            try {
                landed = sendLiveBatch(db, paidCheck, true)
                    .getJSONObject("check")
            } catch (e: Exception) {
                // A failed kitchen send does not undo the payment; it only sets this banner.
                banner = "KITCHEN SEND NOT CONFIRMED (" + e.message + ") - SEND it from a register"
            }
        }
        state.lastNo = orderNo
        state.lastChange = intent.optInt("change_cents")
        state.lastCheckId = landed.optString("id")
        state.lastCard = false
        state.receiptTo = state.info.phone
        state.banner = banner
        newOrder(state, defaultType)
        state.step = "PAID"
    } catch (e: Exception) {
        failed(state, "CASH", e)
    } finally {
        // Runs on success and failure alike.
        state.busy = false
    }
}
