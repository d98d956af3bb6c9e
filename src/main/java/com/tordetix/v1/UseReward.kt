package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun useReward(
    db: TordetixDb, c: JSONObject, key: String, state: HandheldState,
    who: String, menu: SnapshotStateList<MenuItem>
) {
    val ticket = state.ticket
    try {
        val body = Loyalty.redeem(db, c.getString("id"), key)
        // Spread the reward over the lines in proportion to what each
        // line still costs.
        val discount = body.optLong("discount_cents") / 100.0
        // Each weight is what the line still costs after its own discount, floored at zero, so
        // lines that are already fully discounted take no share.
        val weights = ticket.map { l ->
            // Subtotal minus existing line discounts, never below zero.
            val net = (l.item.price + l.mods.sumOf { it.chargedPrice }) *
                LiveV2Codec.qty(l) - l.discount
            if (net < 0) 0.0 else net
        }
        val wsum = weights.sum()
        val before = ticket.toList()
        // An empty or fully discounted ticket gives a zero sum; no line changes, but the check is
        // still saved.
        if (wsum > 0) {
            for (i in ticket.indices) {
                // With 5.00 off and weights 30 and 10, the shares are 3.75 and 1.25. If the reward
                // exceeds the ticket total, the cap drops the excess.
                val share = weights[i] / wsum * discount
                // A line never gets more off than it costs; rounded to cents.
                ticket[i] = ticket[i].copy(
                    discount = Math.rint(
                        (ticket[i].discount + Math.min(share, weights[i])) * 100
                    ) / 100.0)
            }
        }
        try {
            state.check = Loyalty.save(db, state.check, ticket.toList(), info(state, who), state.taxExempt,
                Loyalty.who(db, "Loyalty reward (${body.getJSONObject("customer")
                    .optInt("reward_points")} pts)", ""))
        } catch (e: Exception) {
            // Save failed: give the reward back and reload before
            // reporting the error.
            Loyalty.unredeem(db, key)
            // A failed reload puts the lines back as they were and is kept as suppressed, so the
            // save error is the one reported.
            runCatching {
                val re = withContext(Dispatchers.IO) { reloadCall(db, c) }
                reload(state, menu, re)
            }.onFailure {
                ticket.clear()
                ticket.addAll(before)
                e.addSuppressed(it)
            }
            throw e
        }
        state.member = body.getJSONObject("customer")
        state.dialog = ""
        state.banner = "✓ ⭐ Reward used: ${LiveV2Codec.money(body.optLong("discount_cents").toInt())} off"
    } catch (e: Exception) {
        // Without a ": " the whole message is shown.
        val reason = when (e) {
            is LiveV2Api.Conflict -> e.message ?: e.code
            else -> e.message?.let { it.substringAfter(": ", it) } ?: "Server not reachable"
        }
        state.banner = "Reward not used: $reason"
    } finally {
        state.busy = false
    }
}
