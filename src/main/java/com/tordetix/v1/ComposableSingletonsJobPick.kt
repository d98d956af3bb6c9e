/*
 * Holds two composable lambdas, each created once around HostLambda3 ids 22 and 23, and exposed as
 * static fields through @JvmField.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * Shared composable lambda instances, each created once.
 */
    @Suppress(
        "VariableNaming"
    )
    object `ComposableSingletons$JobPickKt` {
        @JvmField
        val lambda_1: @Composable RowScope.() -> Unit = { HostLambda3.instance22(this) }

        @JvmField
        val lambda_2: @Composable RowScope.() -> Unit = { HostLambda3.instance23(this) }
    }
