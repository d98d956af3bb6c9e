package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * The key names this content's group; changing it resets any state remembered inside.
 */
internal val `offlineLambda-1`: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_18

internal val `offlineLambda-2`: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_19
