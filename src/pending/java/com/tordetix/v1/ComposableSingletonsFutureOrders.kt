package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Twenty-two lambdas are built together on first access. Their blocks come from three holder
 * classes (EndShift, Driver and GiftJoin), so the first read of any field initializes all three.
 */
object `ComposableSingletons$FutureOrdersKt` {
    @JvmField val lambda_1: ComposableLambda
    @JvmField val lambda_2: ComposableLambda
    @JvmField val lambda_3: @Composable RowScope.() -> Unit
    @JvmField val lambda_4: @Composable () -> Unit
    @JvmField val lambda_5: @Composable () -> Unit
    @JvmField val lambda_6: @Composable () -> Unit
    @JvmField val lambda_7: @Composable () -> Unit
    @JvmField val lambda_8: @Composable () -> Unit
    @JvmField val lambda_9: @Composable RowScope.() -> Unit
    @JvmField val lambda_10: ComposableLambda
    @JvmField val lambda_11: ComposableLambda
    @JvmField val lambda_12: @Composable () -> Unit
    @JvmField val lambda_13: ComposableLambda
    @JvmField val lambda_14: ComposableLambda
    @JvmField val lambda_15: ComposableLambda
    @JvmField val lambda_16: ComposableLambda
    @JvmField val lambda_17: ComposableLambda
    @JvmField val lambda_18: ComposableLambda
    @JvmField val lambda_19: ComposableLambda
    @JvmField val lambda_20: ComposableLambda
    @JvmField val lambda_21: @Composable RowScope.() -> Unit
    @JvmField val lambda_22: @Composable RowScope.() -> Unit
    /**
     * Each assignment pairs a fixed key with one holder field and the untracked flag false.
     * Swapping two blocks while keeping their keys would put each block's content under the
     * other's group.
     */
    init {
        lambda_1 =
            composableLambdaInstance(616383870,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$18`)
        lambda_2 =
            composableLambdaInstance(1061892856,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$28`)
        // GiftJoin-holder fields are not used in order: INSTANCE$3 and INSTANCE$4 come first,
        // while INSTANCE$1 and INSTANCE$2 only appear at lambda_21 and lambda_22.
        lambda_3 =
            ComposableSingletonsGiftJoinLambda1.INSTANCE_3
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
        // The EndShift suffixes are used out of order as well. INSTANCE$28 was already taken by
        // lambda_2, so this run goes 19 through 27 and then jumps to INSTANCE$29.
        lambda_10 =
            composableLambdaInstance(-1100487819,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$19`)
        lambda_11 =
            composableLambdaInstance(1647861254,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$20`)
        lambda_12 =
            { ComposableSingletonsDriverKtLambda1(22)() }
        lambda_13 =
            composableLambdaInstance(-492282554,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$21`)
        lambda_14 =
            composableLambdaInstance(1326729813,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$22`)
        lambda_15 =
            composableLambdaInstance(694730392,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$23`)
        lambda_16 =
            composableLambdaInstance(-399535231,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$24`)
        lambda_17 =
            composableLambdaInstance(-96982307,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$25`)
        lambda_18 =
            composableLambdaInstance(1695309360,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$26`)
        lambda_19 =
            composableLambdaInstance(1638586943,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$27`)
        lambda_20 =
            composableLambdaInstance(1270040287,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$29`)
        // These last two entries reuse no field taken by any earlier entry in this object.
        lambda_21 =
            ComposableSingletonsGiftJoinLambda1.INSTANCE_1
        lambda_22 =
            ComposableSingletonsGiftJoinLambda1.INSTANCE_2
    }
}
