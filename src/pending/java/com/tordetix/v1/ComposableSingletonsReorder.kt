package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$ReorderKt` {
    /**
     * This is a single shared instance, so reading it never allocates a new lambda.
     */
    @JvmField val lambda_1 = composableLambdaInstance(
        key = -415365578,
        tracked = false,
        block = PizzaLambda2.reorderLambda_1,
    )
}
