/*
 * With choose set, only records the card in state. Otherwise pays as OnePassCardResult does,
 * clearing payWith and reporting a label, card_no and amount.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

class OnePassPayResult(val choose: Boolean, val card: JSONObject, val onCard: (String, String, Double) -> Unit, val storeCredit: Boolean, val amount: Long, val state: MutableState<JSONObject?>) : () -> Unit {
    override fun invoke() {
        if (choose) { state.value = card; return }
        OnePass.payWith = null
        val label = if (storeCredit) "STORE CREDIT" else "GIFT CARD"
        // The amount is divided by 100.0, so 500 is reported as 5.0.
        onCard(label, card.getString("card_no"), amount / 100.0)
    }
}
