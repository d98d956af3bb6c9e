/*
 * Consumes Suggest.tap only when it carries the active offer's key, then its what field selects an
 * item add, a usual add, a meal or a skip; adds and meals are logged with the tapped cents and
 * announced in Suggest.notice.
 */
package com.tordetix.v1

import org.json.JSONObject

/**
 * Applies the customer's tap on the current offer: adds the picked item or the usual, opens the
 * line as a meal, or skips the line on NO. The pending tap is consumed either way.
 */
internal fun applyTappedOffer(
    active: Boolean,
    offer: JSONObject?,
    found: Pair<Line, List<Suggest.Pick>>?,
    usualItem: MenuItem?,
    db: TordetixDb,
    meal: (Line) -> Unit,
    add: (MenuItem) -> Unit,
) {
    val tap = Suggest.tap ?: return
    // Cleared before any check, so a stale or mismatched tap is dropped rather than retried on the
    // next call.
    Suggest.tap = null
    if (!active || offer == null || tap.optString("key") != offer.optString("key")) return
    val cents = tap.optLong("cents")
    when (tap.optString("what")) {
        "ITEM" -> {
            // The tapped id must match one of the offered picks; any other id is ignored.
            val pick = found?.second?.find { it.item?.id == tap.optString("id") }?.item
            if (found != null && pick != null) {
                Suggest.log(db, "ADDED", "ITEM", found.first.item.id, pick.id, cents)
                Suggest.notice = "Customer added ${Suggest.nice(pick.name)}"
                add(pick)
            }
        }
        "NO" -> {
            // Adds the line id to skipLines; a refusal is not logged.
            found?.first?.id?.let { Suggest.skipLines.add(it) }
            Suggest.notice = "Customer: no thanks"
        }
        "MEAL" -> {
            val line = found?.first
            // Honoured only when a MEAL pick was offered for this line.
            if (found != null && line != null && found.second.any { it.what == "MEAL" }) {
                Suggest.log(db, "ADDED", "MEAL", line.item.id, line.item.id, cents)
                Suggest.notice = "Customer wants the ${Suggest.nice(line.item.name)} as a MEAL - pick the side and drink"
                meal(line)
            }
        }
        "USUAL" -> if (usualItem != null && tap.optString("id") == usualItem.id) {
            Suggest.log(db, "ADDED", "USUAL", usualItem.id, usualItem.id, cents)
            Suggest.notice = "Customer added their usual ${Suggest.nice(usualItem.name)}"
            add(usualItem)
        }
    }
}
