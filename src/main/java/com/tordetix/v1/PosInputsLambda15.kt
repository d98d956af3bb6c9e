/*
 * Wraps a KioskKey call in a composable object so its text, colour, modifier, enabled state and
 * click handler can be passed around as content.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class PosInputsLambda15(
    private val text: String,
    private val timeout: Color,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        KioskKey(text, timeout, modifier, enabled, onClick)
    }
}
