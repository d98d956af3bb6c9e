package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * None of these five vals refers to another, so declaration order has no effect; each is set once
 * when the file loads.
 */
internal val `onePassLambda-1`: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_23

internal val `onePassLambda-2`: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_24

internal val `onePassLambda-3`: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_25

internal val `onePassLambda-4`: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_26

internal val `onePassLambda-5` = composableLambdaInstance(
    key = -1616441362,
    tracked = false,
    block = OfflineLambda1.onePassLambda_5,
)
