/*
 * Each invocation builds a new HostNotesLambda(1) and runs it at once.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSuggest {
    @JvmField
    val lambda_1: @Composable () -> Unit = { HostNotesLambda(1)() }
}
