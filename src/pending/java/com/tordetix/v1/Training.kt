package com.tordetix.v1

import androidx.compose.runtime.Composable

/**
 * Five empty composables; any slot given one of these stays blank.
 */
object Training {
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
    val lambda3: @Composable () -> Unit = {}
    val lambda4: @Composable () -> Unit = {}
    val lambda5: @Composable () -> Unit = {}
}
