package com.tordetix.v1

/** Gift cards, loyalty offers and rewards, One Pass and the pay keys that sell them. */
object Offers
