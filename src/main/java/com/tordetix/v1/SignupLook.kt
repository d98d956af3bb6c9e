package com.tordetix.v1

import androidx.compose.ui.graphics.Color

/**
 * One shop's sign-up brand: its two colors, a second tone of the first,
 * and contrast colors for text that sits on them, resolved once up front.
 */
class SignupLook(val c1: Color, val c2: Color) {

  /** [c1] shifted toward white on a dark brand, toward black on a light one. */
  val c1b =
      mix(
          c1,
          if (lum(c1) < 0.35f) Color.White else Color.Black,
      )

  /** Text that sits on [c1] or [c1b]. */
  val on1: Color = if (lum(c1) < 0.35f) Color.White else Color(0xFF1B2430)

  /** [on1] at 78% opacity. */
  val on1m: Color = on1.copy(alpha = 0.78f)

  /** Text that sits on [c2]. */
  val on2: Color = if (lum(c2) < 0.4f) Color.White else Color(0xFF1B2430)

  /**
   * The cutoffs differ: text on c1 turns white below lum 0.35, and text on c2 below 0.4.
   */
  companion object {
    /** Fixed navy and gold brand colors. */
    val NAVY = Color(0xFF14213D)
    val GOLD = Color(0xFFF2B705)
  }
}
