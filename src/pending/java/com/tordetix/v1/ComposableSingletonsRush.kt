package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * tracked is false since this val never receives a different block.
 */
internal val `rushLambda-1` = composableLambdaInstance(
    key = -360631898,
    tracked = false,
    block = RushLambda1.rushLambda_1,
)
