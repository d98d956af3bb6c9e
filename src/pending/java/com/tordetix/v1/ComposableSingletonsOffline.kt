package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$OfflineKt` {
    /**
     * The key names this content's group; changing it resets any state remembered inside.
     */
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_18

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_19
}
