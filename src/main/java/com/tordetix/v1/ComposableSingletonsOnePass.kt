package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$OnePassKt` {
    /**
     * None of these five vals refers to another, so declaration order has no effect; each is set once
     * when the object is first used.
     */
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_22(this) }

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_23(this) }

    @JvmField val lambda_3: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_24(this) }

    @JvmField val lambda_4: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_25(this) }

    @JvmField val lambda_5: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_26(this) }
}
