package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * All seven use tracked false: each block is fixed once this val is set, so no caller ever needs
 * invalidating for a block change.
 */
internal val `outsReprintLambda-1` = composableLambdaInstance(
    key = 2137074632,
    tracked = false,
    block = PizzaLambda2.outsReprintLambda_1,
)

internal val `outsReprintLambda-2` = composableLambdaInstance(
    key = -520492751,
    tracked = false,
    block = PizzaLambda2.outsReprintLambda_2,
)

internal val `outsReprintLambda-3` = composableLambdaInstance(
    key = -708999270,
    tracked = false,
    block = PizzaLambda2.outsReprintLambda_3,
)

internal val `outsReprintLambda-4` = composableLambdaInstance(
    key = 1386836281,
    tracked = false,
    block = PizzaLambda2.outsReprintLambda_4,
)

internal val `outsReprintLambda-5` = composableLambdaInstance(
    key = 668696853,
    tracked = false,
    block = PizzaLambda2.outsReprintLambda_5,
)

internal val `outsReprintLambda-6` = composableLambdaInstance(
    key = 1688813964,
    tracked = false,
    block = PizzaLambda2.outsReprintLambda_6,
)

/**
 * Keys are compared only as Ints; their size or sign carries no meaning here.
 */
internal val `outsReprintLambda-7` = composableLambdaInstance(
    key = 106597980,
    tracked = false,
    block = PizzaLambda2.outsReprintLambda_7,
)
