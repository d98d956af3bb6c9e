package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * There are eight instances here, each keyed with its own literal so Compose can tell their groups
 * apart.
 */
internal val `rewardsSignupLambda-1` = composableLambdaInstance(
    key = 361080513,
    tracked = false,
    block = PizzaLambda1.rewardsSignupLambda_1,
)

/**
 * From here on, all blocks come from RushLambda1; the wrapper setup is identical, and only this
 * reference names where each block lives.
 */
internal val `rewardsSignupLambda-2` = composableLambdaInstance(
    key = -1298647586,
    tracked = false,
    block = RushLambda1.rewardsSignupLambda_2,
)

internal val `rewardsSignupLambda-3` = composableLambdaInstance(
    key = -1626472205,
    tracked = false,
    block = RushLambda1.rewardsSignupLambda_3,
)

internal val `rewardsSignupLambda-4` = composableLambdaInstance(
    key = 1822289792,
    tracked = false,
    block = RushLambda1.rewardsSignupLambda_4,
)

internal val `rewardsSignupLambda-5` = composableLambdaInstance(
    key = 538314830,
    tracked = false,
    block = RushLambda1.rewardsSignupLambda_5,
)

internal val `rewardsSignupLambda-6` = composableLambdaInstance(
    key = -604067213,
    tracked = false,
    block = RushLambda1.rewardsSignupLambda_6,
)

internal val `rewardsSignupLambda-7` = composableLambdaInstance(
    key = 1008529320,
    tracked = false,
    block = RushLambda1.rewardsSignupLambda_7,
)

internal val `rewardsSignupLambda-8` = composableLambdaInstance(
    key = 196033778,
    tracked = false,
    block = RushLambda1.rewardsSignupLambda_8,
)
