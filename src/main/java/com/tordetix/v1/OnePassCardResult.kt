/*
 * Clears OnePass.payWith, then gives onCard a tender label, the card's card_no and the amount.
 */
package com.tordetix.v1

import org.json.JSONObject

class OnePassCardResult(val onCard: (String, String, Double) -> Unit, val storeCredit: Boolean, val card: JSONObject, val amount: Long) : () -> Unit {
    override fun invoke() {
        OnePass.payWith = null
        val label = if (storeCredit) "STORE CREDIT" else "GIFT CARD"
        // Divides by 100.0, so an amount of 1250 reaches onCard as 12.5.
        onCard(label, card.getString("card_no"), amount / 100.0)
    }
}
