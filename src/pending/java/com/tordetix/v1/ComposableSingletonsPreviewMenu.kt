package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$PreviewMenuKt` {
    /**
     * Holder objects differ across these seven entries; only the key and block passed here define each
     * instance.
     */
    @JvmField val lambda_1 = composableLambdaInstance(
        key = 313056675,
        tracked = false,
        block = PizzaLambda2.previewMenuLambda_1,
    )

    @JvmField val lambda_2 = composableLambdaInstance(
        key = -1236483183,
        tracked = false,
        block = PizzaLambda1.previewMenuLambda_2,
    )

    @JvmField val lambda_3 = composableLambdaInstance(
        key = -1527677939,
        tracked = false,
        block = PizzaLambda1.previewMenuLambda_3,
    )

    @JvmField val lambda_4 = composableLambdaInstance(
        key = 1620748844,
        tracked = false,
        block = PizzaLambda1.previewMenuLambda_4,
    )

    @JvmField val lambda_5 = composableLambdaInstance(
        key = 1636017608,
        tracked = false,
        block = PizzaLambda2.previewMenuLambda_5,
    )

    @JvmField val lambda_6 = composableLambdaInstance(
        key = -526876457,
        tracked = false,
        block = PizzaLambda2.previewMenuLambda_6,
    )

    /**
     * Keeping this key unchanged lets Compose treat the content as the same group across
     * recompositions and retain its state.
     */
    @JvmField val lambda_7 = composableLambdaInstance(
        key = -786341710,
        tracked = false,
        block = PizzaLambda1.previewMenuLambda_7,
    )
}
