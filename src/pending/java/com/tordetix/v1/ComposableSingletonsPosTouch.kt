package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$PosTouchKt` {
    /**
     * Each val is a stable reference, so a caller comparing it with the previous argument finds them
     * equal and can skip.
     */
    @JvmField val lambda_1 = composableLambdaInstance(
        key = -1883095646,
        tracked = false,
        block = PizzaLambda2.posTouchLambda_1,
    )

    @JvmField val lambda_2 = composableLambdaInstance(
        key = -1639558783,
        tracked = false,
        block = PizzaLambda2.posTouchLambda_2,
    )

    @JvmField val lambda_3 = composableLambdaInstance(
        key = -219629772,
        tracked = false,
        block = PizzaLambda2.posTouchLambda_3,
    )

    @JvmField val lambda_4 = composableLambdaInstance(
        key = -227077923,
        tracked = false,
        block = PizzaLambda2.posTouchLambda_4,
    )
}
