/*
 * Calls ToGoPanel.FilterChip with a fixed receiver, on flag, label, colour and click handler each
 * time Compose invokes it with a composer and change flags.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

internal class ToGoPanelLambda8(private val `$receiver`: ToGoPanel, private val `$on`: Boolean, private val `$text`: String, private val `$c`: Color, private val `$onClick`: () -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) = runComposable(p1, p2) { `$receiver`.FilterChip(`$on`, `$text`, `$c`, `$onClick`) }
}
