package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holder objects differ across these seven entries; only the key and block passed here define each
 * instance.
 */
internal val `previewMenuLambda-1` = composableLambdaInstance(
    key = 313056675,
    tracked = false,
    block = PizzaLambda2.previewMenuLambda_1,
)

internal val `previewMenuLambda-2` = composableLambdaInstance(
    key = -1236483183,
    tracked = false,
    block = PizzaLambda1.previewMenuLambda_2,
)

internal val `previewMenuLambda-3` = composableLambdaInstance(
    key = -1527677939,
    tracked = false,
    block = PizzaLambda1.previewMenuLambda_3,
)

internal val `previewMenuLambda-4` = composableLambdaInstance(
    key = 1620748844,
    tracked = false,
    block = PizzaLambda1.previewMenuLambda_4,
)

internal val `previewMenuLambda-5` = composableLambdaInstance(
    key = 1636017608,
    tracked = false,
    block = PizzaLambda2.previewMenuLambda_5,
)

internal val `previewMenuLambda-6` = composableLambdaInstance(
    key = -526876457,
    tracked = false,
    block = PizzaLambda2.previewMenuLambda_6,
)

/**
 * Keeping this key unchanged lets Compose treat the content as the same group across
 * recompositions and retain its state.
 */
internal val `previewMenuLambda-7` = composableLambdaInstance(
    key = -786341710,
    tracked = false,
    block = PizzaLambda1.previewMenuLambda_7,
)
