package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$MenuGateKt` {
    /**
     * Built once, so each recomposition receives this same instance rather than a new
     * lambda.
     */
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_16

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_17

    @JvmField val lambda_3: @Composable () -> Unit = ComposableSingletonsPizzaLambda1.lambda_9
}
