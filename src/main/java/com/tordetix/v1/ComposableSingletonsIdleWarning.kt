/*
 * Holds one composable lambda, created once around HostLambda3 id 12 and exposed as a static field.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * Shared composable lambda instance, created once.
 */
    @Suppress(
        "VariableNaming"
    )
    object `ComposableSingletons$IdleWarningKt` {
        @JvmField
        val lambda_1: @Composable RowScope.() -> Unit = { HostLambda3.instance12(this) }
    }
