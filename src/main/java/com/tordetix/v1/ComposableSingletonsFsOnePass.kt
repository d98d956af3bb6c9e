/*
 * Holds five composable lambdas. lambda_1 is a new lambda that calls
 * ComposableSingletonsDriverKtLambda1 with 21 whenever it runs, and the four RowScope fields are
 * EndShiftButtonContent labels stored directly.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$FsOnePassKt` {
    @JvmField val lambda_1: @Composable () -> Unit
    @JvmField val lambda_2: @Composable RowScope.() -> Unit
    @JvmField val lambda_3: @Composable RowScope.() -> Unit
    @JvmField val lambda_4: @Composable RowScope.() -> Unit
    @JvmField val lambda_5: @Composable RowScope.() -> Unit
    init {
        lambda_1 =
            { ComposableSingletonsDriverKtLambda1(21)() }
        lambda_2 =
            EndShiftButtonContent.cancelLabel5
        lambda_3 =
            EndShiftButtonContent.takeOffLabel
        lambda_4 =
            EndShiftButtonContent.keepLabel
        lambda_5 =
            EndShiftButtonContent.okLabel
    }
}
