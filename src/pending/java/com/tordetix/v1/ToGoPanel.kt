package com.tordetix.v1

import androidx.compose.runtime.Composable

/**
 * All three lambdas are empty, so each renders nothing when invoked.
 */
object ToGoPanel {
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
    val lambda3: @Composable () -> Unit = {}
}
