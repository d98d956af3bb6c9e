package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Built once at top level, so each recomposition receives this same instance rather than a new
 * lambda.
 */
internal val `menuGateLambda-1` = composableLambdaInstance(
    key = 1353442850,
    tracked = false,
    block = OfflineLambda1.menuGateLambda_1,
)

internal val `menuGateLambda-2` = composableLambdaInstance(
    key = 2093732083,
    tracked = false,
    block = OfflineLambda1.menuGateLambda_2,
)

internal val `menuGateLambda-3` = composableLambdaInstance(
    key = -2076079474,
    tracked = false,
    block = PizzaLambda1.menuGateLambda_3,
)
