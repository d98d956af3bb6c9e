package com.tordetix.v1

/** What the option adds to the line's price when picked. */
val TordetixDb.ModifierOptionRow.priceExtra: Double get() = price
