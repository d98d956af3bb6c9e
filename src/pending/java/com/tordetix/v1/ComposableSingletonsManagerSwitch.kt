package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Composable lambda singletons for the manager switch screen; bodies live in the shared lambda classes.
@JvmField val switchLambda1: ComposableLambda = composableLambdaInstance(
    -1139684058,
    false,
    ComposableSingletonsOfflineLambda1.instance10,
)

/**
 * Each singleton is created once at file load and reused, so every recomposition gets the same
 * lambda object. The integer is its Compose key.
 */
@JvmField val switchLambda2: ComposableLambda = composableLambdaInstance(
    -1165330903,
    false,
    ComposableSingletonsPizzaLambda1.instance11,
)

/**
 * This key differs from every other singleton in these files, so two lambdas never share one key.
 */
@JvmField val switchLambda3: ComposableLambda = composableLambdaInstance(
    -314368979,
    false,
    ComposableSingletonsPizzaLambda1.instance12,
)

@JvmField val switchLambda4: ComposableLambda = composableLambdaInstance(
    -960824783,
    false,
    ComposableSingletonsOfflineLambda1.instance11,
)
