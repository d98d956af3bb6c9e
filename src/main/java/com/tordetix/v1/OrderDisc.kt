package com.tordetix.v1

import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.util.concurrent.ConcurrentHashMap

/** Order-level discount shares, kept in memory per line id (dollars) together with their label. */
object OrderDisc {
  /**
   * Shares live only in memory and disappear on restart. The maps are concurrent so calls from
   * different threads can touch them.
   */
  private val share = ConcurrentHashMap<String, Double>()
  val label = ConcurrentHashMap<String, String>()
  val rewardKeys = ConcurrentHashMap<String, String>()
  /** Saved share (dollars) for one line, 0 when none. */
  fun of(l: Line): Double = share[l.id] ?: 0.0
  fun total(lines: List<Line>): Double = lines.sumOf { of(it) }.let { Math.round(it * 100) / 100.0 }
  fun label(lines: List<Line>): String = lines.firstNotNullOfOrNull { if (of(it) > 0.0) label[it.id] else null } ?: "DISCOUNT"

  fun add(lineId: String, cents: Int, tag: String) {
    if (cents <= 0) return
    val amount = share[lineId] ?: 0.0
    val label1 = label[lineId]
    // Converts the stored dollars back to cents before adding, e.g. 1.25 plus 50 cents gives 175.
    val sum = (Math.round(100 * amount).toInt() + cents)
    val label = when {
      label1 == null || amount <= 0.0 -> tag
      // A tag that is already in the label is not appended a second time.
      label1.contains(tag) -> label1
      else -> "$label1 + $tag"
    }
    set(lineId, sum, label)
  }

  /** Line total before discounts: item price plus charged modifiers, times quantity. */
  fun gross(line: Line): Double = (line.item.price + line.mods.sumOf { it.chargedPrice }) * LiveV2Codec.qty(line)

  /** The line's discount after this line's share plus [add] more on top of its coupon, capped at [cap]. */
  fun withItem(l: Line, add: Double, cap: Double): Double {
    val withCoupon = CouponShow.of(l) + add
    return Math.round(minOf(cap, of(l) + withCoupon) * 100) / 100.0
  }

  /** Drops every line's share, returning each line's discount without it. */
  fun remove(lines: List<Line>): List<Double> = lines.map { l ->
    val v = Math.round(maxOf(0.0, l.discount - of(l)) * 100) / 100.0
    set(l.id, 0, "")
    v
  }

  fun set(lineId: String, cents: Int, l: String) {
    if (cents > 0) {
      share[lineId] = cents / 100.0
      label[lineId] = l.ifBlank { "DISCOUNT" }
    } else {
      share.remove(lineId)
      label.remove(lineId)
    }
  }

  /** Spreads a discount of [amount] (percent of the lines' gross when [pct], else dollars) over [lines]
   *  in proportion to each line's gross, never beyond what a line has left. Stray cents from rounding
   *  go to the first lines that can take them. Returns each line's resulting discount. */
  fun apply(lines: List<Line>, amount: Double, pct: Boolean, reason: String): List<Double> {
    val grossSum = lines.sumOf { gross(it) }
    // The part of each discount that does not come from this object's share.
    val kept = lines.map { maxOf(0.0, it.discount - of(it)) }
    // Each line's room in cents: gross minus kept, never below zero.
    val room = lines.mapIndexed { i, l -> maxOf(0L, Math.round((gross(l) - kept[i]) * 100)) }
    val wanted = Math.round((if (pct) grossSum * amount / 100.0 else amount) * 100)
    val cents = minOf(wanted, room.sum())
    val shown = if (pct) {
      // Shows the percent rounded to two places with trailing zeros stripped, e.g. 10.50 becomes
      // "10.5%" and zero becomes "0%".
      val rounded = BigDecimal(amount).setScale(2, RoundingMode.HALF_UP)
      (if (rounded.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else rounded.stripTrailingZeros()).toPlainString() + "%"
    } else {
      String.format("\$%.2f", amount)
    }
    val text = "DISCOUNT " + shown + (if (reason.isNotBlank()) " ($reason)" else "")
    val size = lines.size
    val parts = LongArray(size)
    lines.forEachIndexed { i, l ->
      parts[i] = if (grossSum > 0.0) minOf(room[i], Math.round(gross(l) / grossSum * cents)) else 0L
    }
    var left = cents - parts.sum()
    var i = 0
    // Rounding remainders are handed out a cent at a time, within at most two passes. continue
    // skips i++, so one line can absorb several cents.
    while (left != 0L && lines.isNotEmpty() && i < lines.size * 2) {
      val j = i % lines.size
      if (left > 0L && parts[j] < room[j]) {
        parts[j] += 1L
        left -= 1L
        continue
      }
      if (left < 0L && parts[j] > 0L) {
        parts[j] -= 1L
        left += 1L
        continue
      }
      i++
    }
    // A zero part clears that line's share and label.
    lines.forEachIndexed { k, l -> set(l.id, parts[k].toInt(), text) }
    return lines.mapIndexed { k, _ -> Math.round((parts[k] / 100.0 + kept[k]) * 100) / 100.0 }
  }
}
