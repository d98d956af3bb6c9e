package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$OfflineZKt` {
    /**
     * tracked is false because the block never changes once this val is set, so callers need no
     * invalidation.
     */
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_20

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_21

    @JvmField val lambda_3: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_22

    @JvmField val lambda_4 = composableLambdaInstance(
        key = 1373157586,
        tracked = false,
        block = PizzaLambda1.offlineZLambda_4,
    )
}
