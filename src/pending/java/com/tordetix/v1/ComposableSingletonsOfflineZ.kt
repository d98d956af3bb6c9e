package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * tracked is false because the block never changes once this val is set, so callers need no
 * invalidation.
 */
internal val `offlineZLambda-1` = composableLambdaInstance(
    key = -1702177210,
    tracked = false,
    block = OfflineLambda1.offlineZLambda_1,
)

internal val `offlineZLambda-2` = composableLambdaInstance(
    key = 1828029030,
    tracked = false,
    block = OfflineLambda1.offlineZLambda_2,
)

internal val `offlineZLambda-3` = composableLambdaInstance(
    key = 1826413239,
    tracked = false,
    block = OfflineLambda1.offlineZLambda_3,
)

internal val `offlineZLambda-4` = composableLambdaInstance(
    key = 1373157586,
    tracked = false,
    block = PizzaLambda1.offlineZLambda_4,
)
