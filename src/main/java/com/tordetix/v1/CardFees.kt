package com.tordetix.v1

import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject

/**
 * Card price rules: card surcharge and dual (cash/card) pricing.
 */
object CardFees {

    @Volatile private var cached: Pair<Long, JSONObject>? = null
    @Volatile internal var lastDb: TordetixDb? = null
    @Volatile var cardType: String = "CREDIT"
    var ticketPercent: Double? by mutableStateOf(null)

    /** Dual-pricing discount the checkout screen will show for this line. */
    fun discountShown(db: TordetixDb, line: Line): Double {
        if (mode(db) != "DUAL") return line.discount
        val catalogueCard = cardPrice(db, line.item.price) +
            line.mods.sumOf { cardPrice(db, it.chargedPrice) }
        val gross = (line.item.price + line.mods.sumOf { it.chargedPrice }) * LiveV2Codec.qty(line)
        // A line discounted by its whole cash price, within a tenth of a cent, is discounted by
        // its whole card price, so it still nets to zero.
        return if (line.discount >= gross - 0.001) {
            catalogueCard * LiveV2Codec.qty(line)
        } else {
            // A partial discount is taken at its card price.
            cardPrice(db, line.discount)
        }
    }

    /** The grand total shown for a card. */
    fun displayTotal(db: TordetixDb, amount: Double, voucherPaid: Boolean): Double {
        val cents = (amount * 100 + 0.5).toInt()
        return if (mode(db) == "DUAL") payCents(db, "CARD", cents, voucherPaid, cardType) / 100.0
        else (cents + roundingCents(db, "CARD", cents)) / 100.0
    }

    /** Amount to pay with the tender, in cents: the shown amount plus fee and rounding. */
    fun payCents(db: TordetixDb, tender: String, shownCents: Int, voucherPaid: Boolean, cardType: String = this.cardType): Int =
        shownCents + extraCents(db, tender, shownCents, voucherPaid, cardType)

    fun cardPrice(db: TordetixDb, cash: Double): Double {
        if (mode(db) != "DUAL" || cash <= 0) return cash
        val pct = settings(db).optDouble("dual_percent", 0.0)
        // Example: cash 10.00, dual_percent 3.2, step 5: 1000 becomes 1032.0, 206.4 steps round to
        // 206, giving 10.30.
        val unit = (cash * 100 + 0.5).toInt()
        val step = step(db)
        val card = unit * (1 + pct / 100)
        return (((card / step) + 0.5).toInt() * step) / 100.0
    }

    /**
     * Any other value, including the "OFF" default, gives 1-cent steps, which means no extra
     * rounding.
     */
    private fun step(db: TordetixDb) = when (settings(db).optString("dual_round", "OFF")) {
        "0.05" -> 5
        "0.10" -> 10
        else -> 1
    }

    /** Card price of a cash amount, with the database of the last sync (the cash amount before any sync). */
    fun card(cash: Double): Double = lastDb?.let { cardPrice(it, cash) } ?: cash

    /** Card price of a cash amount, in cents. */
    fun cardCents(db: TordetixDb, cash: Long): Long = (cardPrice(db, cash / 100.0) * 100 + 0.5).toLong()

    /** Whether a dual-priced check with a fee was paid only with tenders that carry the card price. */
    fun cardPriced(check: JSONObject): Boolean {
        // The database comes only from sync, so before any sync this is always false.
        val db = lastDb
        if (db != null && mode(db) == "DUAL" && check.optInt("fee_cents") > 0) {
            val payments = Loyalty.capturedPayments(check)
            if (payments.isNotEmpty()) {
                // A single payment with no fee percent, such as cash offered the cash price, makes
                // this false.
                return payments.all { percent(db, it.optString("tender"), cardType) > 0.0 }
            }
        }
        return false
    }

    fun cashOut(db: TordetixDb, c: Double): Double {
        val cents = Math.round(c * 100)
        return (if (cents > 0) cents + roundingCents(db, "CASH", cents.toInt()) else cents) / 100.0
    }

    /** Fetches the card fee settings from the server and remembers the database. */
    fun sync(db: TordetixDb) { lastDb = db
        if (!Loyalty.enabled(db)) return
        runCatching { Loyalty.call(Loyalty.connection(db), "/api/v2/card-fees") }
            .getOrNull()?.let { db.setSetting("card_fees", it.toString()); cached = null }
    }

    /** Formats cents as the card total that is shown for them. */
    fun shown(cents: Int): String {
        val db = lastDb
        val display = if (db != null) (displayTotal(db, cents / 100.0, false) * 100 + 0.5).toInt() else cents
        return LiveV2Codec.money(display)
    }

    fun mode(db: TordetixDb) = settings(db).optString("mode", "OFF")
    fun offerCash(db: TordetixDb) = settings(db).optBoolean("offer_cash_price", true)
    fun label(db: TordetixDb) = settings(db).let {
        when (it.optString("mode")) {
            "DUAL" -> it.optString("dual_label", "Card price")
            "SURCHARGE" -> it.optString("surcharge_label", "Credit card surcharge")
            else -> ""
        }
    }

    /** Fee plus rounding for the tender, in cents. */
    fun extraCents(db: TordetixDb, tender: String, shownCents: Int, voucherPaid: Boolean, cardType: String): Int {
        val fee = feeCents(db, tender, shownCents, voucherPaid, cardType)
        // Rounding is taken after the fee. With 1000 cents and a 3.3% fee, the fee is 33, 1033
        // rounds to 1035, and the extra is 35.
        return fee + roundingCents(db, tender, shownCents + fee)
    }

    fun percent(db: TordetixDb, tender: String, cardType: String): Double {
        if (tender.startsWith("X:")) return 0.0
        val settings = settings(db)
        return when (settings.optString("mode", "OFF")) {
            "DUAL" -> if ((tender == "CASH" || tender == "GIFT") && settings.optBoolean("offer_cash_price", true)) 0.0
                else ticketPercent ?: settings.optDouble("dual_percent", 0.0)
            "SURCHARGE" -> if (tender == "CARD" && cardType != "DEBIT") settings.optDouble("surcharge_percent", 0.0) else 0.0
            else -> 0.0
        }
    }

    /** Cents to add so the amount rounds to the nearest 5, as the round_5 setting asks. */
    fun roundingCents(db: TordetixDb, tender: String, shownCents: Int): Int {
        val roundMode = settings(db).optString("round_5", "OFF")
        if (roundMode == "OFF" || (roundMode == "CASH" && tender != "CASH") || shownCents <= 0 || tender.startsWith("X:")) return 0
        // The nearest multiple of 5 can be lower, so the result can be negative: 1233 gives +2,
        // and 1232 gives -2.
        val rounded = (((shownCents / 5.0) + 0.5).toInt()) * 5
        return rounded - shownCents
    }

    fun feeCents(db: TordetixDb, tender: String, shownCents: Int, voucherPaid: Boolean, cardType: String): Int {
        val pct = percent(db, tender, cardType)
        if (pct <= 0 || shownCents <= 0) return 0
        val settings = settings(db)
        // With 2550 cents at 3%, the fee is 76.5, rounded half up to 77. With an 8% tax rate, 6
        // more is added, giving 83.
        var fee = (shownCents * pct / 100 + 0.5).toInt()
        if (settings.optBoolean("fee_taxable") && !voucherPaid) {
            val rate = db.setting("store_tax_rate", "0").toDoubleOrNull() ?: 0.0
            fee += (fee * rate / 100 + 0.5).toInt()
        }
        return fee
    }

    /**
     * With rounded dual prices, keeps the ticket's actual average card uplift in percent;
     * otherwise clears it.
     */
    fun setTicket(db: TordetixDb, lines: List<Line>) {
        val dual = mode(db) == "DUAL"
        // Only rounded card prices make the real uplift differ from dual_percent. For example,
        // 10.00 at 3.2% with 5-cent steps is 10.30, a 3.0 percent uplift.
        if (dual && step(db) != 1 && lines.isNotEmpty()) {
            val toCents = { amount: Double -> (amount * 100 + 0.5).toInt() }
            val cash = lines.sumOf { line ->
                LiveV2Codec.qty(line) * (toCents(line.item.price) + line.mods.sumOf { toCents(it.chargedPrice) })
            }
            val card = lines.sumOf { line ->
                LiveV2Codec.qty(line) *
                    (toCents(cardPrice(db, line.item.price)) + line.mods.sumOf { toCents(cardPrice(db, it.chargedPrice)) })
            }
            val percent = if (cash > 0) (card.toDouble() / cash - 1) * 100 else null
            if (percent != ticketPercent) ticketPercent = percent
        } else if (ticketPercent != null) {
            ticketPercent = null
        }
    }

    fun settings(db: TordetixDb): JSONObject {
        val now = SystemClock.uptimeMillis()
        // Storage is read at most once per 2 seconds, and sync clears the cache. Unreadable JSON
        // gives an empty object, so the mode reads OFF.
        cached?.let { (at, json) -> if (now - at < 2_000) return json }
        return runCatching { JSONObject(db.setting("card_fees", "{}")) }.getOrDefault(JSONObject()).also {
            cached = now to it
        }
    }
}
