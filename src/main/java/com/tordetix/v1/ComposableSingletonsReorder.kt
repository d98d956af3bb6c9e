/*
 * Holds one row-scoped label, orderAgainLabel, which is reused as a single stable instance.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ReorderKt` {
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = orderAgainLabel
}
