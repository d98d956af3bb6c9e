package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * This is a shared instance, so a composable receiving it sees an equal argument each time and may
 * skip recomposing.
 */
internal val `onlineReviewLambda-1`: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_27

internal val `onlineReviewLambda-2`: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_28

internal val `onlineReviewLambda-3`: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_29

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
