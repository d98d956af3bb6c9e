/*
 * Holds three RowScope composable lambdas, instance29 from DriverButtonLambda and two
 * EndShiftButtonContent labels, stored as they are so every read returns the same reference.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsEndShift {
    @JvmField val lambda_1: @Composable RowScope.() -> Unit
    @JvmField val lambda_2: @Composable RowScope.() -> Unit
    @JvmField val lambda_3: @Composable RowScope.() -> Unit
    init {
        lambda_1 =
            DriverButtonLambda.instance29
        lambda_2 =
            EndShiftButtonContent.stillWorkingLabel
        lambda_3 =
            EndShiftButtonContent.clockOutLabel
    }
}
