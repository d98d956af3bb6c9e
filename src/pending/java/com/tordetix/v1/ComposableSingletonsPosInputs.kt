package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Only this first block comes from PizzaLambda1 and the rest from PizzaLambda2, which changes
 * nothing about how each instance is keyed.
 */
internal val `posInputsLambda-1` = composableLambdaInstance(
    key = -1819560427,
    tracked = false,
    block = PizzaLambda1.posInputsLambda_1,
)

internal val `posInputsLambda-2` = composableLambdaInstance(
    key = 380308622,
    tracked = false,
    block = PizzaLambda2.posInputsLambda_2,
)

internal val `posInputsLambda-3` = composableLambdaInstance(
    key = -1552480179,
    tracked = false,
    block = PizzaLambda2.posInputsLambda_3,
)

internal val `posInputsLambda-4` = composableLambdaInstance(
    key = 276331716,
    tracked = false,
    block = PizzaLambda2.posInputsLambda_4,
)

internal val `posInputsLambda-5` = composableLambdaInstance(
    key = 1439912901,
    tracked = false,
    block = PizzaLambda2.posInputsLambda_5,
)
