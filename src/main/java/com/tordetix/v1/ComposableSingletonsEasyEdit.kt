/*
 * Holds four composable lambdas: two RowScope ones built on DriverButtonLambda, and two plain ones
 * that call ComposableSingletonsDriverKtLambda1 with 14 and 15 whenever they run.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$EasyEditKt` {
    @JvmField val lambda_1: @Composable RowScope.() -> Unit
    @JvmField val lambda_2: @Composable () -> Unit
    @JvmField val lambda_3: @Composable () -> Unit
    @JvmField val lambda_4: @Composable RowScope.() -> Unit
    init {
        // Unlike lambda_4, this field is a new lambda that forwards its RowScope receiver to
        // instance27, not instance27 itself.
        lambda_1 =
            { DriverButtonLambda.instance27(this) }
        lambda_2 =
            { ComposableSingletonsDriverKtLambda1(14)() }
        lambda_3 =
            { ComposableSingletonsDriverKtLambda1(15)() }
        lambda_4 =
            DriverButtonLambda.instance28
    }
}
