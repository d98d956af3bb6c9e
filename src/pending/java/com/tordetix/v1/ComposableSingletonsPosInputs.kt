package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$PosInputsKt` {
    /**
     * Only this first block comes from PizzaLambda1 and the rest from PizzaLambda2, which changes
     * nothing about how each instance is keyed.
     */
    @JvmField val lambda_1 = composableLambdaInstance(
        key = -1819560427,
        tracked = false,
        block = PizzaLambda1.posInputsLambda_1,
    )

    @JvmField val lambda_2 = composableLambdaInstance(
        key = 380308622,
        tracked = false,
        block = PizzaLambda2.posInputsLambda_2,
    )

    @JvmField val lambda_3 = composableLambdaInstance(
        key = -1552480179,
        tracked = false,
        block = PizzaLambda2.posInputsLambda_3,
    )

    @JvmField val lambda_4 = composableLambdaInstance(
        key = 276331716,
        tracked = false,
        block = PizzaLambda2.posInputsLambda_4,
    )

    @JvmField val lambda_5 = composableLambdaInstance(
        key = 1439912901,
        tracked = false,
        block = PizzaLambda2.posInputsLambda_5,
    )
}
