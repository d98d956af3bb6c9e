/*
 * Holds two row-scoped composable lambdas, created once on first use, each passing its RowScope
 * receiver on to a shared instance.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$OfflineKt` {
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE(this) }

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_18(this) }
}
