/*
 * Provides fourteen composable bodies as static fields, twelve of them typed as RowScope content,
 * created once when the object loads. Apart from lambda_7 and lambda_10, which build keyed
 * ComposableLambda wrappers, every field aliases an existing object, so its identity matches the
 * source holder.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Most fields take bodies from StaffKt$lambda_2$1. lambda_1, lambda_7 and lambda_10 to lambda_12
 * borrow RushLambda1 and PizzaKt bodies instead.
 */
internal object `ComposableSingletons$StaffKt` {
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = RushLambda1.instance27

    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda0

    @JvmField
    val lambda_3: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda3

    @JvmField
    val lambda_4: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda4

    @JvmField
    val lambda_5: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda5

    @JvmField
    val lambda_6: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda6

    /**
     * Its key differs from lambda_10's, so the runtime tells the two keyed wrappers apart.
     */
    @JvmField
    val lambda_7: ComposableLambda = composableLambdaInstance(1878296121, false, ComposableSingletonsPizzaLambda1.lambda_29)

    @JvmField
    val lambda_8: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda7

    @JvmField
    val lambda_9: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda8

    @JvmField
    val lambda_10: ComposableLambda = composableLambdaInstance(-247055361, false, ComposableSingletonsPizzaLambda1.lambda_28)

    @JvmField
    val lambda_11: @Composable RowScope.() -> Unit = RushLambda1.instance28

    @JvmField
    val lambda_12: @Composable RowScope.() -> Unit = RushLambda1.instance29

    /**
     * StaffButtonLabels members are not in field order: lambda_2 takes lambda0, lambda_3 to
     * lambda_6 take lambda3 to lambda6, and these last two fields take lambda1 and lambda2.
     */
    @JvmField
    val lambda_13: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda1

    @JvmField
    val lambda_14: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda2
}
