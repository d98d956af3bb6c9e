package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Composable lambda singletons for the meal plans screen; bodies live in the shared lambda class.
@JvmField val mealPlansLambda1: ComposableLambda = composableLambdaInstance(
    2015371785,
    false,
    ComposableSingletonsOfflineLambda1.instance13,
)

/**
 * Created once at load and reused. Changing the key or the instance changes which group Compose
 * matches on recomposition.
 */
@JvmField val mealPlansLambda2: ComposableLambda = composableLambdaInstance(
    -133080960,
    false,
    ComposableSingletonsOfflineLambda1.instance14,
)

/**
 * Each meal plans singleton points at a different instance of the same shared class.
 */
@JvmField val mealPlansLambda3: ComposableLambda = composableLambdaInstance(
    714111643,
    false,
    ComposableSingletonsOfflineLambda1.instance15,
)
