package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsManagerTools {
    // Composable lambda singletons for the manager tools screen; bodies live in the shared lambda classes.
    @JvmField val lambda_1: ComposableLambda = composableLambdaInstance(
        -1611026632,
        false,
        ComposableSingletonsPizzaLambda1.lambda_13,
    )

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_12(this) }
}
