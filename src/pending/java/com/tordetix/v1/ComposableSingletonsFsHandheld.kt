package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Seventeen lambdas are built together on first access to any field. Their blocks alternate
 * between the Driver and EndShift holder classes, so touching this object loads both.
 */
object `ComposableSingletons$FsHandheldKt` {
    @JvmField val lambda_1: ComposableLambda
    @JvmField val lambda_2: ComposableLambda
    @JvmField val lambda_3: ComposableLambda
    @JvmField val lambda_4: ComposableLambda
    @JvmField val lambda_5: @Composable () -> Unit
    @JvmField val lambda_6: ComposableLambda
    @JvmField val lambda_7: ComposableLambda
    @JvmField val lambda_8: ComposableLambda
    @JvmField val lambda_9: @Composable () -> Unit
    @JvmField val lambda_10: @Composable () -> Unit
    @JvmField val lambda_11: @Composable () -> Unit
    @JvmField val lambda_12: ComposableLambda
    @JvmField val lambda_13: ComposableLambda
    @JvmField val lambda_14: ComposableLambda
    @JvmField val lambda_15: @Composable () -> Unit
    @JvmField val lambda_16: ComposableLambda
    @JvmField val lambda_17: ComposableLambda
    /**
     * Assignment order does not matter here, since no entry reads another entry. What matters is
     * that every val gets exactly one assignment before init ends.
     */
    init {
        lambda_1 =
            composableLambdaInstance(1358771998,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$2`)
        lambda_2 =
            composableLambdaInstance(-531901677,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$8`)
        lambda_3 =
            composableLambdaInstance(1878042707,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$9`)
        lambda_4 =
            composableLambdaInstance(-1896197195,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$10`)
        // lambda_5 is the first entry in this object to read from a Driver holder, taking
        // INSTANCE$19. Keep the holder class and suffix as a pair when editing, because the same
        // suffix in another holder selects a different block.
        lambda_5 =
            { ComposableSingletonsDriverKtLambda1(19)() }
        lambda_6 =
            composableLambdaInstance(949215249,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$11`)
        lambda_7 =
            composableLambdaInstance(1905784685,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$12`)
        lambda_8 =
            composableLambdaInstance(-1645810628,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$13`)
        lambda_9 =
            { ComposableSingletonsDriverKtLambda1(20)() }
        lambda_10 =
            { ComposableSingletonsDriverKtLambda1(16)() }
        lambda_11 =
            { ComposableSingletonsDriverKtLambda1(17)() }
        lambda_12 =
            composableLambdaInstance(-1283670251,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$3`)
        lambda_13 =
            composableLambdaInstance(-509938047,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$4`)
        lambda_14 =
            composableLambdaInstance(1353780152,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$5`)
        lambda_15 =
            { ComposableSingletonsDriverKtLambda1(18)() }
        lambda_16 =
            composableLambdaInstance(-768149802,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$6`)
        // Keys are arbitrary 32-bit Ints used only as identifiers, so neither their sign nor their
        // size carries meaning.
        lambda_17 =
            composableLambdaInstance(5582402,
                false, `ComposableSingletons$EndShiftKt$lambda_2$1`.`INSTANCE$7`)
    }
}
