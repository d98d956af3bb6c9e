package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$MenuGateKt` {
    /**
     * Built once at top level, so each recomposition receives this same instance rather than a new
     * lambda.
     */
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_16

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_17

    @JvmField val lambda_3 = composableLambdaInstance(
        key = -2076079474,
        tracked = false,
        block = PizzaLambda1.menuGateLambda_3,
    )
}
