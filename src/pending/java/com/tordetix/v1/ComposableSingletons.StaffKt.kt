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
    val lambda_2: ComposableLambda = composableLambdaInstance(540583607, false, `ComposableSingletons$StaffKt$lambda_2$1`.INSTANCE)

    @JvmField
    val lambda_3: ComposableLambda = composableLambdaInstance(-1991630302, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$3`)

    @JvmField
    val lambda_4: ComposableLambda = composableLambdaInstance(1596219863, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$4`)

    @JvmField
    val lambda_5: ComposableLambda = composableLambdaInstance(-1133252785, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$5`)

    @JvmField
    val lambda_6: ComposableLambda = composableLambdaInstance(-1644264944, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$6`)

    @JvmField
    val lambda_7: ComposableLambda = composableLambdaInstance(1878296121, false, `ComposableSingletons$PizzaKt$lambda_1$1`.`INSTANCE$29`)

    @JvmField
    val lambda_8: ComposableLambda = composableLambdaInstance(1894755556, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$7`)

    @JvmField
    val lambda_9: ComposableLambda = composableLambdaInstance(173712418, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$8`)

    @JvmField
    val lambda_10: ComposableLambda = composableLambdaInstance(-247055361, false, `ComposableSingletons$PizzaKt$lambda_1$1`.`INSTANCE$28`)

    @JvmField
    val lambda_11: @Composable RowScope.() -> Unit = RushLambda1.instance28

    @JvmField
    val lambda_12: @Composable RowScope.() -> Unit = RushLambda1.instance29

    /**
     * lambda_13 and lambda_14 take INSTANCE$1 and INSTANCE$2, while lambda_2 takes the unnumbered
     * INSTANCE. Field numbering does not follow body numbering.
     */
    @JvmField
    val lambda_13: ComposableLambda = composableLambdaInstance(-39056313, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$1`)

    @JvmField
    val lambda_14: ComposableLambda = composableLambdaInstance(1279164165, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$2`)
}
