package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$OnlineReviewKt` {
    /**
     * This is a shared instance, so a composable receiving it sees an equal argument each time and may
     * skip recomposing.
     */
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_27

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_28

    @JvmField val lambda_3: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_29

    @JvmField val lambda_4 = composableLambdaInstance(
        key = 1396470916,
        tracked = false,
        block = PizzaLambda2.onlineReviewLambda_4,
    )

    /**
     * Negative keys are ordinary Int values; only equality with the key used before matters.
     */
    @JvmField val lambda_5 = composableLambdaInstance(
        key = -26617363,
        tracked = false,
        block = PizzaLambda2.onlineReviewLambda_5,
    )

    @JvmField val lambda_6 = composableLambdaInstance(
        key = -168175192,
        tracked = false,
        block = PizzaLambda2.onlineReviewLambda_6,
    )
}
