package com.tordetix.v1

/** Price text of a sold-out picker row: 4.5 gives "$4.50", -0.5 gives "-$0.50". */
internal fun formatPence(amount: Double): String = CouponShow.money(amount)

/** A modifier option's price is what it adds to (or takes off) the item's price. */
internal val TordetixDb.ModifierOptionRow.priceDelta: Double get() = price
