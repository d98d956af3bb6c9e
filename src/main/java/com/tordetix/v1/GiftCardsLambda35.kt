/*
 * Builds the text of a printed gift card report, or turns a typed amount into cents, with classId
 * choosing the branch. The report reads the card list JSON from state1 and the optional selected
 * card from state, then hands the finished string to function. The amount branch reads a string
 * from state1, passes whole cents to function, and then sets state to false. Each report row puts
 * a label and a value on either side of a '|'.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.util.Date
import org.json.JSONObject

class GiftCardsReportAction(val classId: Int, val state1: MutableState<Any?>, val state: MutableState<Any?>, val function: (Any?) -> Unit) : Function0<Any?> {
    constructor(state1: MutableState<Any?>, function: (Any?) -> Unit, state: MutableState<Any?>) : this(0, state1, state, function)

    override fun invoke(): Any? { when (classId) {
        0 -> {
            // With no list loaded, nothing is built and function is not called.
            val gift = state1.value as JSONObject? ?: return Unit
            val card = state.value as JSONObject?
            fun StringBuilder.report(): StringBuilder = apply {
                append("[[B]]GIFT CARDS — ALL CARDS"); appendLine()
                val stamp = GiftCards.day.format(Date())
                val q = gift.optString("query").takeIf { it.isNotBlank() }?.let { " • search: $it" } ?: ""
                append("Printed $stamp$q"); appendLine()
                append("[[B]]Active cards|${gift.optInt("active_cards")}"); appendLine()
                append("[[B]]Owed on all cards|").append(GiftCards.money(gift.optLong("outstanding_cents")))
                append("\n[CARDS]\n")
                val cards = gift.optJSONArray("cards")
                // A missing cards array gives zero passes, so the !! below only runs when the
                // array is non-null.
                for (i in 0 until (cards?.length() ?: 0)) {
                    val c = cards!!.getJSONObject(i)
                    // Only a card whose status isn't ACTIVE gets that status shown in brackets
                    // after its number.
                    val status = if (c.optString("status") != "ACTIVE") " (${c.optString("status")})" else ""
                    append("${GiftCards.pretty(c.getString("card_no"))}$status|${GiftCards.money(c.optLong("balance_cents"))}"); appendLine()
                    val back = if (c.optLong("returned_cents") > 0) " • put back ${GiftCards.money(c.optLong("returned_cents"))}" else ""
                    // Times are stored as seconds and multiplied by 1000 for Date; a null
                    // last_used leaves this suffix out.
                    val since = if (!c.isNull("last_used")) " • last ${GiftCards.day.format(Date(c.optLong("last_used") * 1000))}" else ""
                    append("  loaded ${GiftCards.money(c.optLong("loaded_cents"))} • used ${GiftCards.money(c.optLong("used_cents"))}$back$since"); appendLine()
                }
                if (card != null) {
                    val nm = card.getString("card_no")
                    appendLine("[ACTIVITY • ${GiftCards.pretty(nm)}]")
                    val events = card.optJSONArray("history")
                    for (i in 0 until (events?.length() ?: 0)) {
                        val e = events!!.getJSONObject(i)
                        val time = GiftCards.day.format(Date(e.optLong("created_at") * 1000))
                        val what = GiftCards.kindLabel(e.optString("kind"), e.optString("tender"))
                        val onto = e.optString("order_no").takeIf { it.isNotBlank() }?.let { " #$it" } ?: ""
                        val drawer = e.optString("station_id").takeIf { it.isNotBlank() }?.let { " • $it" } ?: ""
                        // The sign is written separately from the absolute value, so -500 becomes
                        // "-" followed by money(500).
                        val amt = e.optLong("amount_cents").let { (if (it >= 0) "+" else "-") + GiftCards.money(kotlin.math.abs(it)) }
                        append("$time $what$onto$drawer|$amt"); appendLine()
                    }
                    appendLine("[[B]]Balance|${GiftCards.money(card.optLong("balance_cents"))}")
                }
            }
            function.invoke(StringBuilder().report().toString())
        }
        1 -> {
            // Text that can't be parsed counts as 0.0; "12.5" gives 12.5 here and 1250 cents
            // below.
            val amount = (state1.value as String).toDoubleOrNull() ?: 0.0
            // Math.round keeps NaN input at 0 instead of throwing
            function.invoke(Math.round(amount * 100).toInt())
            state.value = false
        }
        else -> guestsDialogDigit(0, state1, state, function)
    }
        return Unit
    }
}
