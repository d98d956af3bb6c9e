package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Changing this key makes Compose see new content and drop state remembered beneath it.
 */
internal val `openFoodLambda-1` = composableLambdaInstance(
    key = 1200323109,
    tracked = false,
    block = PizzaLambda2.openFoodLambda_1,
)

internal val `openFoodLambda-2` = composableLambdaInstance(
    key = 583607249,
    tracked = false,
    block = PizzaLambda1.openFoodLambda_2,
)

internal val `openFoodLambda-3` = composableLambdaInstance(
    key = 479148110,
    tracked = false,
    block = PizzaLambda2.openFoodLambda_3,
)
