package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Blocks alternate between PizzaLambda1 and PizzaLambda2, but the wrapper is the same either way;
 * only key and block vary per instance.
 */
internal val `orderLookLambda-1` = composableLambdaInstance(
    key = 132603546,
    tracked = false,
    block = PizzaLambda1.orderLookLambda_1,
)

internal val `orderLookLambda-2` = composableLambdaInstance(
    key = 1556063425,
    tracked = false,
    block = PizzaLambda2.orderLookLambda_2,
)

internal val `orderLookLambda-3` = composableLambdaInstance(
    key = -1026817840,
    tracked = false,
    block = PizzaLambda2.orderLookLambda_3,
)

internal val `orderLookLambda-4` = composableLambdaInstance(
    key = 512808363,
    tracked = false,
    block = PizzaLambda1.orderLookLambda_4,
)

internal val `orderLookLambda-5` = composableLambdaInstance(
    key = 1808196462,
    tracked = false,
    block = PizzaLambda2.orderLookLambda_5,
)
