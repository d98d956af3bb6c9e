/*
 * Holds one ComposableLambda, created once by composableLambdaInstance around
 * HostLambda3.INSTANCE12 with tracked = false and exposed as a static field.
 */
package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Shared composable lambda instance, created once.
 */
abstract class ComposableSingletonsIdleWarning {
    @Suppress(
        "VariableNaming"
    )
    companion object  {
        @JvmField
        val lambda_1: ComposableLambda = composableLambdaInstance(
            key = -825300245, tracked = false,
            block = HostLambda3.INSTANCE12
        )
    }
}
