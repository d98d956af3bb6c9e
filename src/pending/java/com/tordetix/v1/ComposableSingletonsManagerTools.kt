package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Composable lambda singletons for the manager tools screen; bodies live in the shared lambda classes.
@JvmField val toolsLambda1: ComposableLambda = composableLambdaInstance(
    -1611026632,
    false,
    ComposableSingletonsPizzaLambda1.instance13,
)

/**
 * Wraps a shared instance created once. The key and the instance must stay paired as they are.
 */
@JvmField val toolsLambda2: ComposableLambda = composableLambdaInstance(
    -1078886466,
    false,
    ComposableSingletonsOfflineLambda1.instance12,
)
