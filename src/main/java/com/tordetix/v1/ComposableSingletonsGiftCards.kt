/*
 * Keeps composable lambdas as fields of one object, and each field only forwards. Plain lambdas
 * call a ComposableSingletonsDriverKtLambda1 result or a HandheldLambda2 member. RowScope lambdas
 * hand their receiver to a ComposableSingletonsGiftJoinLambda1 member. No field holds state, so
 * what is shown depends wholly on those delegates.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * Holder only: each lambda is read as a static field of this object.
 */
    /**
     * Every value is built once, when this object is first used, and the same object is
     * then handed to every caller; none is reassigned, so identity stays stable.
     */
    object `ComposableSingletons$GiftCardsKt` {
        @JvmField
        val lambda_1: @Composable () -> Unit =
            { ComposableSingletonsDriverKtLambda1(28)() }
        /**
         * Hands the composer that is active where this lambda runs to HandheldLambda2.instance3,
         * with 0 as second argument. The lambda must therefore be invoked inside a composition,
         * where currentComposer can be read.
         */
        @JvmField
        val lambda_2: @Composable () -> Unit =
            { HandheldLambda2.instance3(currentComposer, 0) }
        /**
         * The RowScope receiver means this can only be invoked where a RowScope is in scope, and
         * this passes that same scope on to the delegate.
         */
        @JvmField
        val lambda_3: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_20(this) }
        @JvmField
        val lambda_4: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_23(this) }
        @JvmField
        val lambda_5: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_24(this) }
        @JvmField
        val lambda_6: @Composable () -> Unit =
            { HandheldLambda2.instance6(currentComposer, 0) }
        @JvmField
        val lambda_7: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_25(this) }
        @JvmField
        val lambda_8: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_26(this) }
        @JvmField
        val lambda_9: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_27(this) }
        /**
         * INSTANCE numbers do not follow field numbers: lambda_9 maps to INSTANCE_27 and this one
         * to INSTANCE_5. Changing a pairing means editing that exact field.
         */
        @JvmField
        val lambda_10: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_5(this) }
        /**
         * Same shape as lambda_1; the argument 29 instead of 28 is the only difference.
         */
        @JvmField
        val lambda_11: @Composable () -> Unit =
            { ComposableSingletonsDriverKtLambda1(29)() }
        @JvmField
        val lambda_12: @Composable () -> Unit =
            { HandheldLambda2.instance1(currentComposer, 0) }
        @JvmField
        val lambda_13: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_6(this) }
        @JvmField
        val lambda_14: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_7(this) }
        @JvmField
        val lambda_15: @Composable () -> Unit =
            { HandheldLambda2.instance2(currentComposer, 0) }
        @JvmField
        val lambda_16: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_8(this) }
        @JvmField
        val lambda_17: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_9(this) }
        @JvmField
        val lambda_18: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_10(this) }
        @JvmField
        val lambda_19: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_11(this) }
        @JvmField
        val lambda_20: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_12(this) }
        @JvmField
        val lambda_21: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_13(this) }
        @JvmField
        val lambda_22: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_14(this) }
        @JvmField
        val lambda_23: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_15(this) }
        @JvmField
        val lambda_24: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_16(this) }
        @JvmField
        val lambda_25: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_17(this) }
        /**
         * Every plain, receiverless lambda here goes either through HandheldLambda2 with
         * currentComposer and 0, or through ComposableSingletonsDriverKtLambda1.
         */
        @JvmField
        val lambda_26: @Composable () -> Unit =
            { HandheldLambda2.instance4(currentComposer, 0) }
        @JvmField
        val lambda_27: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_18(this) }
        @JvmField
        val lambda_28: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_19(this) }
        @JvmField
        val lambda_29: @Composable () -> Unit =
            { HandheldLambda2.instance5(currentComposer, 0) }
        @JvmField
        val lambda_30: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_21(this) }
        @JvmField
        val lambda_31: @Composable RowScope.() -> Unit =
            { ComposableSingletonsGiftJoinLambda1.INSTANCE_22(this) }
    }
