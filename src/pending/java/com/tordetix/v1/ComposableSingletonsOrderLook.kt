package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$OrderLookKt` {
    /**
     * Blocks alternate between PizzaLambda1 and PizzaLambda2, but the wrapper is the same either way;
     * only key and block vary per instance.
     */
    @JvmField val lambda_1 = composableLambdaInstance(
        key = 132603546,
        tracked = false,
        block = PizzaLambda1.orderLookLambda_1,
    )

    @JvmField val lambda_2 = composableLambdaInstance(
        key = 1556063425,
        tracked = false,
        block = PizzaLambda2.orderLookLambda_2,
    )

    @JvmField val lambda_3 = composableLambdaInstance(
        key = -1026817840,
        tracked = false,
        block = PizzaLambda2.orderLookLambda_3,
    )

    @JvmField val lambda_4 = composableLambdaInstance(
        key = 512808363,
        tracked = false,
        block = PizzaLambda1.orderLookLambda_4,
    )

    @JvmField val lambda_5 = composableLambdaInstance(
        key = 1808196462,
        tracked = false,
        block = PizzaLambda2.orderLookLambda_5,
    )
}
