package com.tordetix.v1

import kotlinx.coroutines.delay
import org.json.JSONObject

/** Auto-pay the gift-card / store-credit queue one pot at a time, never exceeding what is still owed. */
internal suspend fun onePassPayHostQueue(q: List<JSONObject>, onPay: Boolean, dueCents: Long, busy: Boolean, pay: (String, String, Double) -> Unit) {
    if (q.isEmpty()) return
    if (!onPay || dueCents <= 0) {
      OnePass.queue = emptyList()
      return
    }
    // While busy, the queue is kept for a later pass.
    if (busy) return
    delay(400)
    val next = q.first()
    // The pot is dropped before paying, so the next pass moves on.
    OnePass.queue = q.drop(1)
    // Capped at due: a 5000 balance with 1200 due pays 12.0.
    val amt = minOf(next.optLong("balance_cents"), dueCents)
    if (amt > 0) pay(if (next.optString("kind") == "STORE_CREDIT") "STORE CREDIT" else "GIFT CARD", next.getString("card_no"), amt / 100.0)
}
