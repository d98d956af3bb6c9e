package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Only lambda_1 takes its block from a Driver holder. The other two read INSTANCE and INSTANCE$1
 * from this file's own holder class.
 */
object `ComposableSingletons$EndShiftKt` {
    @JvmField val lambda_1: @Composable RowScope.() -> Unit
    @JvmField val lambda_2: ComposableLambda
    @JvmField val lambda_3: ComposableLambda
    init {
        lambda_1 =
            DriverButtonLambda.instance29
        lambda_2 =
            composableLambdaInstance(1291871994,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.INSTANCE)
        lambda_3 =
            composableLambdaInstance(1674031361,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$1`)
    }
}
