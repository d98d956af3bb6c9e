package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$PreviewMenuKt` {
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = okBoldLabel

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

    @JvmField val lambda_5: @Composable RowScope.() -> Unit = tryItLabel

    @JvmField val lambda_6: @Composable RowScope.() -> Unit = notNowLabel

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
