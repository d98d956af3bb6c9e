package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2

/** Restart lambda that re-runs PayAmountTile with its captured arguments. */
class PayAmountTileComposable(
    val label: String,
    val amount: String,
    val modifier: Modifier,
    val labelInk: Long,
    val fill: Color,
    val ink: Long,
    val amountSize: Long,
    val tint: Long,
    val highlighted: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int
) : Function2<Any?, Any?, Any?> {
    @Suppress("SyntheticAccessor")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be the ComposerImpl driving the restart or the cast throws; flags are the
        // captured changed value with the lowest bit set, and defaults passes through as captured.
        Offers.PayAmountTile_L0rDLQ4(label, amount, modifier, labelInk, fill, ink, amountSize, tint, highlighted, onClick,
            p1 as ComposerImpl, AnchoredGroupPath.updateChangedFlags(changed or 0x0001), defaults)
        return Unit
    }
}
