/*
 * Holds two ComposableLambda objects, each created once by composableLambdaInstance around
 * HostLambda3 INSTANCE22 and INSTANCE23 with tracked = false, and exposed as static fields through
 * @JvmField.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * Shared composable lambda instances, each created once.
 */
abstract class ComposableSingletonsJobPick {
    @Suppress(
        "VariableNaming"
    )
    companion object  {
        @JvmField
        val lambda_1: @Composable RowScope.() -> Unit = { HostLambda3.instance22(this, currentComposer, 0) }

        @JvmField
        val lambda_2: @Composable RowScope.() -> Unit = { HostLambda3.instance23(this, currentComposer, 0) }
    }
}
