package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Twenty-two lambdas are built together on first access. Their blocks come from three holder
 * classes (EndShift, Driver and GiftJoin), so the first read of any field initializes all three.
 */
object `ComposableSingletons$FutureOrdersKt` {
    @JvmField val lambda_1: ComposableLambda
    @JvmField val lambda_2: ComposableLambda
    @JvmField val lambda_3: ComposableLambda
    @JvmField val lambda_4: ComposableLambda
    @JvmField val lambda_5: ComposableLambda
    @JvmField val lambda_6: ComposableLambda
    @JvmField val lambda_7: ComposableLambda
    @JvmField val lambda_8: ComposableLambda
    @JvmField val lambda_9: ComposableLambda
    @JvmField val lambda_10: ComposableLambda
    @JvmField val lambda_11: ComposableLambda
    @JvmField val lambda_12: ComposableLambda
    @JvmField val lambda_13: ComposableLambda
    @JvmField val lambda_14: ComposableLambda
    @JvmField val lambda_15: ComposableLambda
    @JvmField val lambda_16: ComposableLambda
    @JvmField val lambda_17: ComposableLambda
    @JvmField val lambda_18: ComposableLambda
    @JvmField val lambda_19: ComposableLambda
    @JvmField val lambda_20: ComposableLambda
    @JvmField val lambda_21: ComposableLambda
    @JvmField val lambda_22: ComposableLambda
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
            composableLambdaInstance(194260541,
                false, `ComposableSingletons$GiftJoinKt$lambda_1$1`.`INSTANCE$3`)
        lambda_4 =
            composableLambdaInstance(1323155820,
                false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$23`)
        lambda_5 =
            composableLambdaInstance(-1693420459,
                false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$24`)
        lambda_6 =
            composableLambdaInstance(-1769259020,
                false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$25`)
        lambda_7 =
            composableLambdaInstance(-1261552294,
                false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$26`)
        lambda_8 =
            composableLambdaInstance(-1845097581,
                false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$27`)
        lambda_9 =
            composableLambdaInstance(457164296,
                false, `ComposableSingletons$GiftJoinKt$lambda_1$1`.`INSTANCE$4`)
        // The EndShift suffixes are used out of order as well. INSTANCE$28 was already taken by
        // lambda_2, so this run goes 19 through 27 and then jumps to INSTANCE$29.
        lambda_10 =
            composableLambdaInstance(-1100487819,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$19`)
        lambda_11 =
            composableLambdaInstance(1647861254,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$20`)
        lambda_12 =
            composableLambdaInstance(1663442145,
                false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$22`)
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
            composableLambdaInstance(814793640,
                false, `ComposableSingletons$GiftJoinKt$lambda_1$1`.`INSTANCE$1`)
        lambda_22 =
            composableLambdaInstance(-948869204,
                false, `ComposableSingletons$GiftJoinKt$lambda_1$1`.`INSTANCE$2`)
    }
}
