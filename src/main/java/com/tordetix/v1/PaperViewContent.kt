/*
 * Captures a value and modifier so Offers.PaperView can be passed as a composable lambda.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class PaperViewContent(
    private val value: String,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Offers.PaperView(value, modifier)
    }
}
