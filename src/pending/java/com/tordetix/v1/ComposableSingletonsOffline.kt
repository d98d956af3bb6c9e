package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The key names this content's group; changing it resets any state remembered inside.
 */
internal val `offlineLambda-1` = composableLambdaInstance(
    key = -2110656063,
    tracked = false,
    block = OfflineLambda1.offlineLambda_1,
)

internal val `offlineLambda-2` = composableLambdaInstance(
    key = -8234478,
    tracked = false,
    block = OfflineLambda1.offlineLambda_2,
)
