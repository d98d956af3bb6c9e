/*
 * Holds an icon name, size, color and stroke scale so a composable call site can later invoke
 * LineIcon with exactly these arguments.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class LineIconComposable(
    private val name: String,
    private val size: Dp,
    private val color: Color,
    private val strokeScale: Float,
) {
    @Composable
    operator fun invoke() {
        // Calls LineIcon with the captured arguments.
        LineIcon(name, size, color, strokeScale)
    }
}
