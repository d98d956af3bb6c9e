/*
 * Holds one shared composable lambda wrapper, built once around HandheldLambda2.instance21.
 */
package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$HereCheckKt` {
    @JvmField
    val lambda_1 = composableLambdaInstance(
        -667162891,
        false,
        HandheldLambda2.instance21,
    )
}
