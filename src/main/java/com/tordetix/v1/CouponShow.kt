package com.tordetix.v1

import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max

/** Per-line coupon amounts and codes, read by the order panes. */
object CouponShow {
    /** Line id → the coupon amount this line bears. */
    val share = ConcurrentHashMap<String, Double>()
    /** Line id → the code of the coupon applied to it. */
    val code = ConcurrentHashMap<String, String>()

    /**
     * Lines with no entry bear no coupon.
     */
    fun of(l: Line): Double = share[l.id] ?: 0.0

    /** The line's discount without its coupon share and order discount, rounded to cents and never negative. */
    fun item(l: Line): Double {
        // For example, a 5.00 discount with a 3.00 coupon share and a 1.25 order discount leaves
        // 0.75. A 2.50 order discount would give 0.
        return max(0.0, Math.round((l.discount - of(l) - OrderDisc.of(l)) * 100) / 100.0)
    }

    /** The line's non-coupon discount as shown after card fees. */
    fun itemShown(db: TordetixDb, l: Line): Double =
        CardFees.discountShown(db, l.copy(discount = item(l)))

    /** The sum of the coupon amounts across these lines, rounded to cents. */
    fun total(lines: List<Line>): Double = Math.round(lines.sumOf { of(it) } * 100) / 100.0

    /** Formats an amount as dollars, with a leading minus when negative. */
    fun money(d: Double): String = if (d < 0.0) "-$" + "%.2f".format(-d) else "$" + "%.2f".format(d)

    /** "COUPON" followed by the first known coupon code among the lines, if any. */
    fun label(lines: List<Line>): String {
        // Only the first code in list order is shown, even when lines carry different codes.
        val codeStr = lines.firstNotNullOfOrNull { code[it.id] }
        return "COUPON" + (if (codeStr != null) " $codeStr" else "")
    }
}
