/*
 * Holds seven content lambdas: three reuse row-scoped labels, and four receiverless lambdas are
 * taken directly from ComposableSingletonsPizzaLambda1. Each is assigned once on first use, so
 * callers get the same instances on every recomposition.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsPreviewMenu {
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = okBoldLabel

    @JvmField val lambda_2: @Composable () -> Unit = ComposableSingletonsPizzaLambda1.lambda_21

    @JvmField val lambda_3: @Composable () -> Unit = ComposableSingletonsPizzaLambda1.lambda_23

    @JvmField val lambda_4: @Composable () -> Unit = ComposableSingletonsPizzaLambda1.lambda_24

    @JvmField val lambda_5: @Composable RowScope.() -> Unit = tryItLabel

    @JvmField val lambda_6: @Composable RowScope.() -> Unit = notNowLabel

    @JvmField val lambda_7: @Composable () -> Unit = ComposableSingletonsPizzaLambda1.lambda_31
}
