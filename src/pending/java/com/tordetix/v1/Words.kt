package com.tordetix.v1

import androidx.compose.runtime.Composable

object Words {
    /**
     * Empty body, so invoking this composable emits nothing on screen.
     */
    val lambda1: @Composable () -> Unit = {}
}
