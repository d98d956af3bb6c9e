package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Only lambda_1 takes its block from a Driver holder. The other two read INSTANCE and INSTANCE$1
 * from this file's own holder class.
 */
object `ComposableSingletons$EndShiftKt` {
    @JvmField val lambda_1: ComposableLambdaImpl
    @JvmField val lambda_2: ComposableLambdaImpl
    @JvmField val lambda_3: ComposableLambdaImpl
    init {
        lambda_1 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(678256888,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$29`, false)
        lambda_2 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1291871994,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.INSTANCE, false)
        lambda_3 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1674031361,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$1`, false)
    }
}
