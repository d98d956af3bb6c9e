package com.tordetix.v1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance

/** [a] moved 20% toward [b], the shift the other tiles use for a second tone. */
internal fun mix(a: Color, b: Color): Color = lerp(a, b, 0.2f)

/** How light a color reads, 0 (black) to 1 (white). */
internal fun lum(c: Color): Float = c.luminance()
