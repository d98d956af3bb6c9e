package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Both lambdas reuse body instances from the RushLambda1 holder rather than bodies of their own.
 */
internal object ComposableSingletonsShowWhen {
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = { RushLambda1.instance14(this) }

    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = { RushLambda1.instance15(this) }
}
