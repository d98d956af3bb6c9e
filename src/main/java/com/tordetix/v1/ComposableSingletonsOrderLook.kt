/*
 * Collects five content lambdas in one object. Two are keyed composable lambda instances that wrap
 * blocks from PizzaLambda1, and three reuse existing row-scoped labels. The typealias below gives
 * the same object a second name, so both names reach these fields.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsOrderLook {
    /**
     * The val is assigned once, so every caller receives this same instance with the same key and
     * block.
     */
    @JvmField val lambda_1 = composableLambdaInstance(
        key = 132603546,
        tracked = false,
        block = PizzaLambda1.orderLookLambda_1,
    )

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = okLabel

    @JvmField val lambda_3: @Composable RowScope.() -> Unit = textCancelLabel

    @JvmField val lambda_4 = composableLambdaInstance(
        key = 512808363,
        tracked = false,
        block = PizzaLambda1.orderLookLambda_4,
    )

    @JvmField val lambda_5: @Composable RowScope.() -> Unit = menuLabel
}

/** The order look's holder under the name the compiler gives `OrderLook.kt`'s, as [QtyPadContent] calls it. */
internal typealias `ComposableSingletons$OrderLookKt` = ComposableSingletonsOrderLook
