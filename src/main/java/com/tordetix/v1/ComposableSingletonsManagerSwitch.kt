package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsManagerSwitch {
    // Composable lambda singletons for the manager switch screen; bodies live in the shared lambda classes.
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_10(this) }

    @JvmField val lambda_2: @Composable () -> Unit = ComposableSingletonsPizzaLambda1.lambda_2

    @JvmField val lambda_3: @Composable () -> Unit = ComposableSingletonsPizzaLambda1.lambda_12

    @JvmField val lambda_4: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_11
}
