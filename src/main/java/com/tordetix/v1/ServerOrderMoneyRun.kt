package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Fetch the check from the server; RECEIPT prints it and hands the result to
 *  done, REFUND pre-fills the refundable amount and the tender of the first
 *  captured payment (CASH if there is none). */

suspend fun runServerOrderMoney(
    error: MutableState<String?>,
    db: TordetixDb,
    action: String,
    checkId: String,
    menu: Map<String, Any?>,
    check: MutableState<JSONObject?>,
    amount: MutableState<String>,
    tender: MutableState<String>,
    giveTipBack: MutableState<Boolean>,
    done: (String) -> Unit,
) {
    try {
        val c = withContext(Dispatchers.IO) { fetchCheckForMoney(db, checkId) }
        check.value = c
        if (action == "RECEIPT") {
            val text = printServerReceipt(db, c, menu)
            done(text)
        } else if (action == "REFUND") {
            // Amounts are in cents: paid 1250 minus refunded 250 gives 1000.
            val available = c.optInt("paid_cents") - c.optInt("refunded_cents")
            // Scale 2 turns cents into a decimal string: 1000 becomes "10.00".
            amount.value = BigDecimal.valueOf(available.toLong(), 2).toPlainString()
            // Defaults to the first captured payment's tender, or CASH when none was captured.
            tender.value = Loyalty.capturedPayments(c).firstOrNull()
                ?.optString("tender") ?: "CASH"
            // Nothing left to refund, so this overrides the tender above with CARD and turns on
            // tip return.
            if (c.optInt("paid_cents") <= c.optInt("refunded_cents")) {
                // Fully refunded already: tip-only return
                tender.value = "CARD"
                giveTipBack.value = true
            }
        }
    } catch (e: Exception) {
        error.value = "Windows server not reachable: ${e.message}"
    }
}
