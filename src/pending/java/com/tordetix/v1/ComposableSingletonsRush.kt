package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * tracked is false since this val never receives a different block.
 */
internal val `rushLambda-1`: @Composable RowScope.() -> Unit = RushLambda1.instance8
