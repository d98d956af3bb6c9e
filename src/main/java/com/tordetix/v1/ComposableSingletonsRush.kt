/*
 * Exposes RushLambda1.instance0 as one row-scoped lambda that is shared rather than rebuilt on
 * each recomposition.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsRush {
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = RushLambda1.instance0
}
