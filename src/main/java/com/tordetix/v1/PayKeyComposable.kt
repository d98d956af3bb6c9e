/*
 * Keeps the arguments of one Offers.PayKey call and re-runs that key with them on every invoke;
 * fill may be null and is passed on as it is.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

/** Restart lambda that re-runs PayKey with its captured arguments. */
class PayKeyComposable(
    val text: String,
    val modifier: Modifier,
    val fill: Color?,
    val ink: Color,
    val size: TextUnit,
    val selected: Boolean,
    val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Offers.PayKey(text, modifier, fill, ink, size, selected, onClick)
    }
}
