package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp

/**
 * Text sizes (in sp) of the POS keypads and pickers: the amount line, the keypad keys, the OK
 * button, the reason chips, the typed reason and the on-screen letter keys.
 */
data class PosPadSize(
    val numSp: Int = 34,
    val keySp: Int = 26,
    val btnSp: Int = 20,
    val chipSp: Int = 15,
    val bodySp: Int = 18,
    val breedSp: Int = 20,
)

/** The pad text sizes in use; a screen can provide other sizes for its keypads. */
val LocalPosPadSize = staticCompositionLocalOf { PosPadSize() }

/** A pad gap or padding: [wide] on screens of 600dp and more, [compact] below (as PosPad.Compact). */
@Composable
fun PosPad.gap(wide: Dp, compact: Dp): Dp =
    if (LocalConfiguration.current.screenWidthDp < 600) compact else wide
