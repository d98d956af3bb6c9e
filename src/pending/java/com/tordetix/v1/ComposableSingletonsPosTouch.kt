package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each val is a stable reference, so a caller comparing it with the previous argument finds them
 * equal and can skip.
 */
internal val `posTouchLambda-1` = composableLambdaInstance(
    key = -1883095646,
    tracked = false,
    block = PizzaLambda2.posTouchLambda_1,
)

internal val `posTouchLambda-2` = composableLambdaInstance(
    key = -1639558783,
    tracked = false,
    block = PizzaLambda2.posTouchLambda_2,
)

internal val `posTouchLambda-3` = composableLambdaInstance(
    key = -219629772,
    tracked = false,
    block = PizzaLambda2.posTouchLambda_3,
)

internal val `posTouchLambda-4` = composableLambdaInstance(
    key = -227077923,
    tracked = false,
    block = PizzaLambda2.posTouchLambda_4,
)
