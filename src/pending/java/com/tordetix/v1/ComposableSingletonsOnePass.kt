package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$OnePassKt` {
    /**
     * None of these five vals refers to another, so declaration order has no effect; each is set once
     * when the file loads.
     */
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_23

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_24

    @JvmField val lambda_3: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_25

    @JvmField val lambda_4: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_26

    @JvmField val lambda_5 = composableLambdaInstance(
        key = -1616441362,
        tracked = false,
        block = OfflineLambda1.onePassLambda_5,
    )
}
