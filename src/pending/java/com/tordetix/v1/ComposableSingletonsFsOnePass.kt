package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Five lambdas are built together. The first takes its block from a Driver holder, and the rest
 * take theirs from the EndShift holder.
 */
object `ComposableSingletons$FsOnePassKt` {
    @JvmField val lambda_1: ComposableLambdaImpl
    @JvmField val lambda_2: ComposableLambdaImpl
    @JvmField val lambda_3: ComposableLambdaImpl
    @JvmField val lambda_4: ComposableLambdaImpl
    @JvmField val lambda_5: ComposableLambdaImpl
    init {
        lambda_1 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-132041068,
                `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$21`, false)
        lambda_2 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-870055179,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$14`, false)
        lambda_3 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(2030390526,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$15`, false)
        lambda_4 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-1258560689,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$16`, false)
        lambda_5 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-837382817,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$17`, false)
    }
}
