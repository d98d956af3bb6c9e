/*
 * Holds two row-scoped lambdas: one reuses printBoldLabel, and the other wraps
 * RushLambda1.instance1 and passes its RowScope receiver to it.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ReportViewerKt` {
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = printBoldLabel

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = { RushLambda1.instance1(this) }
}
