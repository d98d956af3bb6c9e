package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Referencing this val instead of writing the lambda inline avoids allocating a new one on each
 * recomposition.
 */
internal val `pizzaLambda-1` = composableLambdaInstance(
    key = 177707557,
    tracked = false,
    block = PizzaLambda1.pizzaLambda_1,
)

internal val `pizzaLambda-2` = composableLambdaInstance(
    key = -205387643,
    tracked = false,
    block = PizzaLambda2.pizzaLambda_2,
)

internal val `pizzaLambda-3` = composableLambdaInstance(
    key = 1463666503,
    tracked = false,
    block = PizzaLambda2.pizzaLambda_3,
)
