package com.tordetix.v1

import androidx.compose.ui.graphics.Color

// The to-go panel's colours and its next fulfilment step.

/** The to-go panel's text and background colours. */
object PColors {
    val ink = Color(0xFF17202B)
    val inkSoft = Color(0xFF667085)
    val bg = Color(0xFFF5F7FA)
}

/** The fulfilment step after [step]: a cooking order becomes ready, a ready one is picked up. */
fun nextFulfillment(step: String): String = if (step == "ready") "picked_up" else "ready"
