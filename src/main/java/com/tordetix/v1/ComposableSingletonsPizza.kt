/*
 * Holds three content lambdas, each created once: a keyed composable lambda instance wrapping
 * PizzaLambda1.pizzaLambda_1 and two existing row-scoped labels, so callers receive the same
 * instances on every recomposition.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$PizzaKt` {
    @JvmField val lambda_1 = composableLambdaInstance(
        key = 177707557,
        tracked = false,
        block = PizzaLambda1.pizzaLambda_1,
    )

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = outlinedCancelLabel

    @JvmField val lambda_3: @Composable RowScope.() -> Unit = doneLabel
}
