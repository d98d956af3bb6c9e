package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$OpenFoodKt` {
    /**
     * Changing this key makes Compose see new content and drop state remembered beneath it.
     */
    @JvmField val lambda_1 = composableLambdaInstance(
        key = 1200323109,
        tracked = false,
        block = PizzaLambda2.openFoodLambda_1,
    )

    @JvmField val lambda_2 = composableLambdaInstance(
        key = 583607249,
        tracked = false,
        block = PizzaLambda1.openFoodLambda_2,
    )

    @JvmField val lambda_3 = composableLambdaInstance(
        key = 479148110,
        tracked = false,
        block = PizzaLambda2.openFoodLambda_3,
    )
}
