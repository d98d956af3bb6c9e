package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * This is a shared instance, so a composable receiving it sees an equal argument each time and may
 * skip recomposing.
 */
internal val `onlineReviewLambda-1` = composableLambdaInstance(
    key = -498619712,
    tracked = false,
    block = OfflineLambda1.onlineReviewLambda_1,
)

internal val `onlineReviewLambda-2` = composableLambdaInstance(
    key = -576051369,
    tracked = false,
    block = OfflineLambda1.onlineReviewLambda_2,
)

internal val `onlineReviewLambda-3` = composableLambdaInstance(
    key = -1510867091,
    tracked = false,
    block = OfflineLambda1.onlineReviewLambda_3,
)

internal val `onlineReviewLambda-4` = composableLambdaInstance(
    key = 1396470916,
    tracked = false,
    block = PizzaLambda2.onlineReviewLambda_4,
)

/**
 * Negative keys are ordinary Int values; only equality with the key used before matters.
 */
internal val `onlineReviewLambda-5` = composableLambdaInstance(
    key = -26617363,
    tracked = false,
    block = PizzaLambda2.onlineReviewLambda_5,
)

internal val `onlineReviewLambda-6` = composableLambdaInstance(
    key = -168175192,
    tracked = false,
    block = PizzaLambda2.onlineReviewLambda_6,
)
