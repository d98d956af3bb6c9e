package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * This is a single shared instance, so reading it never allocates a new lambda.
 */
internal val `reorderLambda-1` = composableLambdaInstance(
    key = -415365578,
    tracked = false,
    block = PizzaLambda2.reorderLambda_1,
)
