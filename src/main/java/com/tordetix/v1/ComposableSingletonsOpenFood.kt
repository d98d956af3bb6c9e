/*
 * Keeps three content lambdas that are built once on first use: two reuse existing row-scoped
 * labels, and one wraps a block in a keyed composable lambda instance.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$OpenFoodKt` {
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = openFoodLabel

    @JvmField val lambda_2 = composableLambdaInstance(
        key = 583607249,
        tracked = false,
        block = PizzaLambda1.openFoodLambda_2,
    )

    @JvmField val lambda_3: @Composable RowScope.() -> Unit = cancelLabel
}
