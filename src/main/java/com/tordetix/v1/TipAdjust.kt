/*
 * Holds one composable, lambda1, whose body is empty, so calling it draws nothing.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

object TipAdjust {
    val lambda1: @Composable () -> Unit = {}
}
