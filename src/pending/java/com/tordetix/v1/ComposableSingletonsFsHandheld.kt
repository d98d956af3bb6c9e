package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Seventeen lambdas are built together on first access to any field. Their blocks alternate
 * between the Driver and EndShift holder classes, so touching this object loads both.
 */
object `ComposableSingletons$FsHandheldKt` {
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
    /**
     * Assignment order does not matter here, since no entry reads another entry. What matters is
     * that every val gets exactly one assignment before init ends.
     */
    init {
        lambda_1 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1358771998,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$2`, false)
        lambda_2 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-531901677,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$8`, false)
        lambda_3 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1878042707,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$9`, false)
        lambda_4 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-1896197195,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$10`, false)
        // lambda_5 is the first entry in this object to read from a Driver holder, taking
        // INSTANCE$19. Keep the holder class and suffix as a pair when editing, because the same
        // suffix in another holder selects a different block.
        lambda_5 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-433159470,
                `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$19`, false)
        lambda_6 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(949215249,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$11`, false)
        lambda_7 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1905784685,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$12`, false)
        lambda_8 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-1645810628,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$13`, false)
        lambda_9 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1632408193,
                `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$20`, false)
        lambda_10 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(638432302,
                `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$16`, false)
        lambda_11 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1628922326,
                `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$17`, false)
        lambda_12 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-1283670251,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$3`, false)
        lambda_13 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-509938047,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$4`, false)
        lambda_14 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1353780152,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$5`, false)
        lambda_15 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(2144442775,
                `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$18`, false)
        lambda_16 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-768149802,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$6`, false)
        // Keys are arbitrary 32-bit Ints used only as identifiers, so neither their sign nor their
        // size carries meaning.
        lambda_17 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(5582402,
                `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$7`, false)
    }
}
