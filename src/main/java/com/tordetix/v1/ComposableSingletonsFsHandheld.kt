/*
 * Holds seventeen composable lambdas. Twelve are RowScope members of EndShiftButtonContent stored
 * directly, each a different label. The five plain ones (lambda_5, 9, 10, 11 and 15) are new
 * lambdas that call ComposableSingletonsDriverKtLambda1 with a fixed number on every run. Reading
 * any field first runs init, which reads every listed EndShiftButtonContent member.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$FsHandheldKt` {
    @JvmField val lambda_1: @Composable RowScope.() -> Unit
    @JvmField val lambda_2: @Composable RowScope.() -> Unit
    @JvmField val lambda_3: @Composable RowScope.() -> Unit
    @JvmField val lambda_4: @Composable RowScope.() -> Unit
    @JvmField val lambda_5: @Composable () -> Unit
    @JvmField val lambda_6: @Composable RowScope.() -> Unit
    @JvmField val lambda_7: @Composable RowScope.() -> Unit
    @JvmField val lambda_8: @Composable RowScope.() -> Unit
    @JvmField val lambda_9: @Composable () -> Unit
    @JvmField val lambda_10: @Composable () -> Unit
    @JvmField val lambda_11: @Composable () -> Unit
    @JvmField val lambda_12: @Composable RowScope.() -> Unit
    @JvmField val lambda_13: @Composable RowScope.() -> Unit
    @JvmField val lambda_14: @Composable RowScope.() -> Unit
    @JvmField val lambda_15: @Composable () -> Unit
    @JvmField val lambda_16: @Composable RowScope.() -> Unit
    @JvmField val lambda_17: @Composable RowScope.() -> Unit
    init {
        lambda_1 =
            EndShiftButtonContent.closeBoldLabel
        lambda_2 =
            EndShiftButtonContent.newBarTabLabel
        lambda_3 =
            EndShiftButtonContent.closedLabel
        lambda_4 =
            EndShiftButtonContent.cancelWhiteLabel
        lambda_5 =
            { ComposableSingletonsDriverKtLambda1(19)() }
        lambda_6 =
            EndShiftButtonContent.cancelLabel3
        lambda_7 =
            EndShiftButtonContent.openTabLabel
        lambda_8 =
            EndShiftButtonContent.cancelLabel4
        lambda_9 =
            { ComposableSingletonsDriverKtLambda1(20)() }
        lambda_10 =
            { ComposableSingletonsDriverKtLambda1(16)() }
        lambda_11 =
            { ComposableSingletonsDriverKtLambda1(17)() }
        lambda_12 =
            EndShiftButtonContent.cancelLabel1
        lambda_13 =
            EndShiftButtonContent.openAddItemsLabel
        lambda_14 =
            EndShiftButtonContent.unseatLabel
        lambda_15 =
            { ComposableSingletonsDriverKtLambda1(18)() }
        lambda_16 =
            EndShiftButtonContent.cancelLabel2
        lambda_17 =
            EndShiftButtonContent.newCheckLabel
    }
}
