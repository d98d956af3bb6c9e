package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * tracked is false because the block never changes once this val is set, so callers need no
 * invalidation.
 */
internal val `offlineZLambda-1`: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_20

internal val `offlineZLambda-2`: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_21

internal val `offlineZLambda-3`: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_22

internal val `offlineZLambda-4` = composableLambdaInstance(
    key = 1373157586,
    tracked = false,
    block = PizzaLambda1.offlineZLambda_4,
)
