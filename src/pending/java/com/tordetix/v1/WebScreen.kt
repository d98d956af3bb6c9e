package com.tordetix.v1

import androidx.compose.runtime.Composable

/**
 * Ten empty composable lambdas, each created once with the object, so invoking any draws nothing.
 */
object WebScreen {
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
    val lambda3: @Composable () -> Unit = {}
    val lambda4: @Composable () -> Unit = {}
    val lambda5: @Composable () -> Unit = {}
    val lambda6: @Composable () -> Unit = {}
    val lambda7: @Composable () -> Unit = {}
    val lambda8: @Composable () -> Unit = {}
    val lambda9: @Composable () -> Unit = {}
    val lambda10: @Composable () -> Unit = {}
}
