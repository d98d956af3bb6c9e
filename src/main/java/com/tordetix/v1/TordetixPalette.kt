package com.tordetix.v1

/** The colours offered for order types in the store settings, as ARGB; the last one is the fallback colour. */
val tordetixPalette = listOf(
    0xFF087BEE,
    0xFF00B72D,
    0xFFFF7900,
    0xFFE90070,
    0xFF7724EA,
    0xFFD72D35,
    0xFF008F96,
    0xFFE0A900,
    0xFF45515F,
    0xFF1A4B83
)
