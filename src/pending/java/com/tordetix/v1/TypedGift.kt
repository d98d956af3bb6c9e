package com.tordetix.v1

import androidx.compose.runtime.Composable

object TypedGift {
    /**
     * Empty composable: passing it as content leaves that slot blank.
     */
    val lambda1: @Composable () -> Unit = {}
}
