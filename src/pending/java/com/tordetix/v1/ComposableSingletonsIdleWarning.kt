/*
 * Holds one ComposableLambda, created once by composableLambdaInstance around
 * HostLambda3.INSTANCE12 with tracked = false and exposed as a static field.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * Shared composable lambda instance, created once.
 */
abstract class ComposableSingletonsIdleWarning {
    @Suppress(
        "VariableNaming"
    )
    companion object  {
        @JvmField
        val lambda_1: @Composable RowScope.() -> Unit = { HostLambda3.instance12(this, currentComposer, 0) }
    }
}
