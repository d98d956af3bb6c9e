/*
 * Calls ToGoPanel.FilterChip with a fixed receiver, on flag, label, colour and click handler each
 * time it is composed.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class ToGoPanelLambda8(private val `$receiver`: ToGoPanel, private val `$on`: Boolean, private val `$text`: String, private val `$c`: Color, private val `$onClick`: () -> Unit) {
    @Composable
    operator fun invoke() = `$receiver`.FilterChip(`$on`, `$text`, `$c`, `$onClick`)
}
