/*
 * Holds one shared composable lambda wrapper, built once around HandheldLambda2.instance21.
 */
package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

object `ComposableSingletons$HereCheckKt` {
    @JvmField
    val lambda_1 = ComposableLambdaImpl(
        -667162891,
        HandheldLambda2.instance21,
        false,
    )
}
