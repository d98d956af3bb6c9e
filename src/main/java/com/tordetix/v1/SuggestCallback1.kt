/*
 * A one-argument callback bound to a database, with `kind` choosing the behaviour. The kinds
 * format a card price, build a gift card slip, hold `ZFollow` and return an alerts object, price a
 * menu item after `Qr.apply`, add cash rounding, or split a setting into lines. Each branch casts
 * `p1` to the type it expects, so a wrong argument type throws `ClassCastException`.
 */
package com.tordetix.v1

import org.json.JSONObject

/** One-argument callbacks bound to a [TordetixDb]; [kind] selects which one runs. */
class SuggestCallback1(
    val db: TordetixDb,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val value = p1 as Double
                // For example, if the card price is 12.5, this returns "$12.50". The decimal
                // separator follows the default locale.
                return String.format("\$%.2f", CardFees.cardPrice(db, value))
            }
            1 -> {
                val args = p1 as JSONObject
                val tx = args.getJSONObject("tx")
                val card = args.getJSONObject("card")
                // `optLong` gives 0 and `optString` gives "" when a field is absent. A missing
                // "tx" or "card" object makes `getJSONObject` throw.
                val amountCents = tx.optLong("amount_cents")
                val txKind = tx.optString("kind")
                return GiftCards.slip(db, card, amountCents, txKind)
            }
            2 -> {
                ZFollow.hold = true
                return FsAlertsOnDispose(db, 10)
            }
            3 -> {
                val id = p1 as String
                val item = db.menuItemById(id)
                // An unknown id gives null rather than a price.
                return if (item != null) Qr.apply(db, item).price else null
            }
            4 -> {
                val cents = p1 as Long
                // Cash rounding only applies to positive amounts.
                return if (cents > 0L) cents + CardFees.roundingCents(db, "CASH", cents.toInt()) else cents
            }
            else -> {
                val k = p1 as String
                // The setting "A\n B \n\n" yields ["A", "B"]. A missing setting yields an empty
                // list.
                return db.setting(k, "").split('\n').map { it.trim() }.filter { it.isNotEmpty() }
            }
        }
    }
}
