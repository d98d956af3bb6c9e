package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Each field is one composable lambda built once and shared, so every caller gets the same
 * instance on each recomposition instead of a new one.
 */
internal object `ComposableSingletons$SharedOrderEntryKt` {
    @JvmField
    val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(518586375, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$9`, false)

    @JvmField
    val lambda_2: ComposableLambdaImpl = ComposableLambdaImpl(1461838899, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$10`, false)

    @JvmField
    val lambda_3: ComposableLambdaImpl = ComposableLambdaImpl(474438517, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$11`, false)

    /**
     * This body comes from the PizzaKt holder while its neighbours use RushKt ones.
     */
    @JvmField
    val lambda_4: ComposableLambdaImpl = ComposableLambdaImpl(-1019313507, `ComposableSingletons$PizzaKt$lambda_1$1`.`INSTANCE$25`, false)

    @JvmField
    val lambda_5: ComposableLambdaImpl = ComposableLambdaImpl(1459912609, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$12`, false)

    @JvmField
    val lambda_6: ComposableLambdaImpl = ComposableLambdaImpl(-979520477, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$13`, false)
}
