package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * None of these five vals refers to another, so declaration order has no effect; each is set once
 * when the file loads.
 */
internal val `onePassLambda-1` = composableLambdaInstance(
    key = 362780287,
    tracked = false,
    block = OfflineLambda1.onePassLambda_1,
)

internal val `onePassLambda-2` = composableLambdaInstance(
    key = -1739069048,
    tracked = false,
    block = OfflineLambda1.onePassLambda_2,
)

internal val `onePassLambda-3` = composableLambdaInstance(
    key = -1909508966,
    tracked = false,
    block = OfflineLambda1.onePassLambda_3,
)

internal val `onePassLambda-4` = composableLambdaInstance(
    key = -1284767978,
    tracked = false,
    block = OfflineLambda1.onePassLambda_4,
)

internal val `onePassLambda-5` = composableLambdaInstance(
    key = -1616441362,
    tracked = false,
    block = OfflineLambda1.onePassLambda_5,
)
