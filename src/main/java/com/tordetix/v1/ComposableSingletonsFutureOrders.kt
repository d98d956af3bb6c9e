/*
 * Holds twenty-two composable lambdas drawn from three sources. EndShiftButtonContent labels and
 * ComposableSingletonsGiftJoinLambda1 holder fields are both stored directly in RowScope fields,
 * and six plain lambdas call ComposableSingletonsDriverKtLambda1 with the numbers 22 to 27. First
 * access to any field runs init, which reads every listed EndShiftButtonContent and
 * ComposableSingletonsGiftJoinLambda1 member. ComposableSingletonsDriverKtLambda1 itself is called
 * only when a plain lambda runs.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$FutureOrdersKt` {
    @JvmField val lambda_1: @Composable RowScope.() -> Unit
    @JvmField val lambda_2: @Composable RowScope.() -> Unit
    @JvmField val lambda_3: @Composable RowScope.() -> Unit
    @JvmField val lambda_4: @Composable () -> Unit
    @JvmField val lambda_5: @Composable () -> Unit
    @JvmField val lambda_6: @Composable () -> Unit
    @JvmField val lambda_7: @Composable () -> Unit
    @JvmField val lambda_8: @Composable () -> Unit
    @JvmField val lambda_9: @Composable RowScope.() -> Unit
    @JvmField val lambda_10: @Composable RowScope.() -> Unit
    @JvmField val lambda_11: @Composable RowScope.() -> Unit
    @JvmField val lambda_12: @Composable () -> Unit
    @JvmField val lambda_13: @Composable RowScope.() -> Unit
    @JvmField val lambda_14: @Composable RowScope.() -> Unit
    @JvmField val lambda_15: @Composable RowScope.() -> Unit
    @JvmField val lambda_16: @Composable RowScope.() -> Unit
    @JvmField val lambda_17: @Composable RowScope.() -> Unit
    @JvmField val lambda_18: @Composable RowScope.() -> Unit
    @JvmField val lambda_19: @Composable RowScope.() -> Unit
    @JvmField val lambda_20: @Composable RowScope.() -> Unit
    @JvmField val lambda_21: @Composable RowScope.() -> Unit
    @JvmField val lambda_22: @Composable RowScope.() -> Unit
    init {
        lambda_1 =
            EndShiftButtonContent.seeThemLabel
        lambda_2 =
            EndShiftButtonContent.closeLabel2
        // GiftJoin-holder fields are not used in order: INSTANCE_3 and INSTANCE_4 come first,
        // while INSTANCE_1 and INSTANCE_2 only appear at lambda_21 and lambda_22.
        lambda_3 =
            ComposableSingletonsGiftJoinLambda1.INSTANCE_3
        // For lambda_4 to lambda_8 the number is the field index plus 19, so lambda_4 passes 23
        // and lambda_8 passes 27. lambda_12 breaks this rule: it passes 22, where the rule would
        // give 31, so the number cannot be derived from the index.
        lambda_4 =
            { ComposableSingletonsDriverKtLambda1(23)() }
        lambda_5 =
            { ComposableSingletonsDriverKtLambda1(24)() }
        lambda_6 =
            { ComposableSingletonsDriverKtLambda1(25)() }
        lambda_7 =
            { ComposableSingletonsDriverKtLambda1(26)() }
        lambda_8 =
            { ComposableSingletonsDriverKtLambda1(27)() }
        lambda_9 =
            ComposableSingletonsGiftJoinLambda1.INSTANCE_4
        // The EndShift labels are used out of order as well. closeLabel2 was already taken by
        // lambda_2, so this run goes seeThem's successors through closeLabel2's predecessor and
        // then jumps to keepOrderLabel.
        lambda_10 =
            EndShiftButtonContent.continueLabel
        lambda_11 =
            EndShiftButtonContent.cancelLabel6
        lambda_12 =
            { ComposableSingletonsDriverKtLambda1(22)() }
        lambda_13 =
            EndShiftButtonContent.closeLabel1
        lambda_14 =
            EndShiftButtonContent.openLabel
        lambda_15 =
            EndShiftButtonContent.changeLabel
        lambda_16 =
            EndShiftButtonContent.cancelRedLabel
        lambda_17 =
            EndShiftButtonContent.sendNowLabel
        lambda_18 =
            EndShiftButtonContent.yesSendNowLabel
        lambda_19 =
            EndShiftButtonContent.noLabel
        lambda_20 =
            EndShiftButtonContent.keepOrderLabel
        // INSTANCE_1 and INSTANCE_2 go into RowScope fields, so like INSTANCE_3 and INSTANCE_4
        // they must be assignable to that receiver type. Each of the four holder fields is used
        // exactly once.
        lambda_21 =
            ComposableSingletonsGiftJoinLambda1.INSTANCE_1
        lambda_22 =
            ComposableSingletonsGiftJoinLambda1.INSTANCE_2
    }
}
