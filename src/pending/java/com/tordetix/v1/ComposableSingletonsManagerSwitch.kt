package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$ManagerSwitchKt` {
    // Composable lambda singletons for the manager switch screen; bodies live in the shared lambda classes.
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_10

    /**
     * Each singleton is created once at file load and reused, so every recomposition gets the same
     * lambda object. The integer is its Compose key.
     */
    @JvmField val lambda_2: ComposableLambda = composableLambdaInstance(
        -1165330903,
        false,
        ComposableSingletonsPizzaLambda1.instance11,
    )

    /**
     * This key differs from every other singleton in these files, so two lambdas never share one key.
     */
    @JvmField val lambda_3: ComposableLambda = composableLambdaInstance(
        -314368979,
        false,
        ComposableSingletonsPizzaLambda1.instance12,
    )

    @JvmField val lambda_4: @Composable RowScope.() -> Unit = ComposableSingletonsOfflineKtLambda1_1.INSTANCE_11
}
