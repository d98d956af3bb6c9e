package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color

class LineIconComposable(
    private val name: String,
    private val strokeScale: Float,
    private val color: Color,
    private val size: Float,
    private val changed: Int,
    private val changed1: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, i: Int) {
        // Calls LineIcon with the captured arguments, always setting bit 0 of changed; changed1
        // passes through unchanged.
        LineIcon(name, strokeScale, color, size, composer, updateChangedFlags(changed or 0x1), changed1)
    }
}
