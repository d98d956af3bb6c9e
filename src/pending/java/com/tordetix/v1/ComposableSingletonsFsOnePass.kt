package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Five lambdas are built together. The first takes its block from a Driver holder, and the rest
 * take theirs from the EndShift holder.
 */
object `ComposableSingletons$FsOnePassKt` {
    @JvmField val lambda_1: @Composable () -> Unit
    @JvmField val lambda_2: ComposableLambda
    @JvmField val lambda_3: ComposableLambda
    @JvmField val lambda_4: ComposableLambda
    @JvmField val lambda_5: ComposableLambda
    init {
        lambda_1 =
            { ComposableSingletonsDriverKtLambda1(21)() }
        lambda_2 =
            composableLambdaInstance(-870055179,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$14`)
        lambda_3 =
            composableLambdaInstance(2030390526,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$15`)
        lambda_4 =
            composableLambdaInstance(-1258560689,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$16`)
        lambda_5 =
            composableLambdaInstance(-837382817,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$17`)
    }
}
