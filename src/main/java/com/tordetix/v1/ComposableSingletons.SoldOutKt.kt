/*
 * Provides nine composable slot bodies as static fields, created once when the object loads. Seven
 * alias an existing instance, so their identity matches the source holder; lambda_2 wraps its body
 * and lambda_5 is a keyed ComposableLambda.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Bodies here come from both the RushLambda1 and PizzaKt holders, interleaved with no link to field
 * order.
 */
internal object ComposableSingletonsSoldOut {
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = RushLambda1.instance20

    /**
     * A new lambda that forwards its receiver, not the instance21 object itself.
     */
    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = { RushLambda1.instance21(this) }

    @JvmField
    val lambda_3: @Composable () -> Unit = ComposableSingletonsPizzaLambda1.lambda_6

    @JvmField
    val lambda_4: @Composable RowScope.() -> Unit = RushLambda1.instance22

    /**
     * The integer is this lambda's Compose group key; false marks it as untracked.
     */
    @JvmField
    val lambda_5: ComposableLambda = composableLambdaInstance(595188439, false, ComposableSingletonsPizzaLambda1.lambda_27)

    @JvmField
    val lambda_6: @Composable RowScope.() -> Unit = RushLambda1.instance23

    @JvmField
    val lambda_7: @Composable RowScope.() -> Unit = RushLambda1.instance24

    @JvmField
    val lambda_8: @Composable RowScope.() -> Unit = RushLambda1.instance25

    @JvmField
    val lambda_9: @Composable RowScope.() -> Unit = RushLambda1.instance26
}
