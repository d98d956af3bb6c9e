package com.tordetix.v1

/** Money as the register shows it. */
object Money {
    /** Whole [cents] as dollars: 1250 gives "$12.50". */
    fun format(cents: Int): String = LiveV2Codec.money(cents)
}
