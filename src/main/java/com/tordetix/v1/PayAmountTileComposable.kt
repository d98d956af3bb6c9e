/*
 * Holds every argument of one Offers.PayAmountTile call so that each invoke re-runs that tile with
 * the same values; nothing is computed here.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

/** Restart lambda that re-runs PayAmountTile with its captured arguments. */
class PayAmountTileComposable(
    val label: String,
    val amount: String,
    val modifier: Modifier,
    val labelInk: Color,
    val fill: Color,
    val ink: Color,
    val amountSize: TextUnit,
    val tint: Color,
    val highlighted: Boolean,
    val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The call is positional, so this order must match PayAmountTile's parameters rather than
        // the constructor's.
        Offers.PayAmountTile(label, amount, modifier, labelInk, fill, ink, amountSize, tint, highlighted, onClick)
    }
}
