/*
 * Holds three row-scoped composable lambdas that each pass their RowScope receiver to a shared
 * instance, plus one receiverless content lambda that is taken directly from another holder rather
 * than rebuilt.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$OfflineZKt` {
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_19(this) }

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_20(this) }

    @JvmField val lambda_3: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_21(this) }

    @JvmField val lambda_4: @Composable () -> Unit = ComposableSingletonsPizzaLambda1.lambda_14
}
