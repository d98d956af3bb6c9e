/*
 * Holds one shared composable lambda, built once around HandheldLambda2.instance21.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

object `ComposableSingletons$HereCheckKt` {
    @JvmField
    val lambda_1: @Composable () -> Unit = { HandheldLambda2.instance21(currentComposer, 0) }
}
