package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Twenty-two lambdas are built together on first access. Their blocks come from three holder
 * classes (EndShift, Driver and GiftJoin), so the first read of any field initializes all three.
 */
object `ComposableSingletons$FutureOrdersKt` {
    @JvmField val lambda_1: ComposableLambdaImpl
    @JvmField val lambda_2: ComposableLambdaImpl
    @JvmField val lambda_3: ComposableLambdaImpl
    @JvmField val lambda_4: ComposableLambdaImpl
    @JvmField val lambda_5: ComposableLambdaImpl
    @JvmField val lambda_6: ComposableLambdaImpl
    @JvmField val lambda_7: ComposableLambdaImpl
    @JvmField val lambda_8: ComposableLambdaImpl
    @JvmField val lambda_9: ComposableLambdaImpl
    @JvmField val lambda_10: ComposableLambdaImpl
    @JvmField val lambda_11: ComposableLambdaImpl
    @JvmField val lambda_12: ComposableLambdaImpl
    @JvmField val lambda_13: ComposableLambdaImpl
    @JvmField val lambda_14: ComposableLambdaImpl
    @JvmField val lambda_15: ComposableLambdaImpl
    @JvmField val lambda_16: ComposableLambdaImpl
    @JvmField val lambda_17: ComposableLambdaImpl
    @JvmField val lambda_18: ComposableLambdaImpl
    @JvmField val lambda_19: ComposableLambdaImpl
    @JvmField val lambda_20: ComposableLambdaImpl
    @JvmField val lambda_21: ComposableLambdaImpl
    @JvmField val lambda_22: ComposableLambdaImpl
    /**
     * Each assignment pairs a fixed key with one holder field and the untracked flag false.
     * Swapping two blocks while keeping their keys would put each block's content under the
     * other's group.
     */
    init {
        lambda_1 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(616383870,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$18`, false)
        lambda_2 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1061892856,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$28`, false)
        // GiftJoin-holder fields are not used in order: INSTANCE$3 and INSTANCE$4 come first,
        // while INSTANCE$1 and INSTANCE$2 only appear at lambda_21 and lambda_22.
        lambda_3 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(194260541,
                `ComposableSingletons$GiftJoinKt$lambda_1$1`.`INSTANCE$3`, false)
        lambda_4 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1323155820,
                `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$23`, false)
        lambda_5 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-1693420459,
                `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$24`, false)
        lambda_6 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-1769259020,
                `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$25`, false)
        lambda_7 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-1261552294,
                `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$26`, false)
        lambda_8 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-1845097581,
                `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$27`, false)
        lambda_9 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(457164296,
                `ComposableSingletons$GiftJoinKt$lambda_1$1`.`INSTANCE$4`, false)
        // The EndShift suffixes are used out of order as well. INSTANCE$28 was already taken by
        // lambda_2, so this run goes 19 through 27 and then jumps to INSTANCE$29.
        lambda_10 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-1100487819,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$19`, false)
        lambda_11 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1647861254,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$20`, false)
        lambda_12 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1663442145,
                `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$22`, false)
        lambda_13 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-492282554,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$21`, false)
        lambda_14 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1326729813,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$22`, false)
        lambda_15 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(694730392,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$23`, false)
        lambda_16 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-399535231,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$24`, false)
        lambda_17 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-96982307,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$25`, false)
        lambda_18 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1695309360,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$26`, false)
        lambda_19 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1638586943,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$27`, false)
        lambda_20 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1270040287,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$29`, false)
        // These last two entries reuse no field taken by any earlier entry in this object.
        lambda_21 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(814793640,
                `ComposableSingletons$GiftJoinKt$lambda_1$1`.`INSTANCE$1`, false)
        lambda_22 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-948869204,
                `ComposableSingletons$GiftJoinKt$lambda_1$1`.`INSTANCE$2`, false)
    }
}
