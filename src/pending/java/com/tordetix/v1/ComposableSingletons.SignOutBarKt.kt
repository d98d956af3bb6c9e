package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * The first integer is the lambda's group key. Changing it makes Compose treat the content as a
 * different group and drop the state remembered inside it.
 */
internal object `ComposableSingletons$SignOutBarKt` {
    @JvmField
    val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(946821786, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$16`, false)

    @JvmField
    val lambda_2: ComposableLambdaImpl = ComposableLambdaImpl(1593184938, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$17`, false)

    @JvmField
    val lambda_3: ComposableLambdaImpl = ComposableLambdaImpl(44690213, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$18`, false)

    @JvmField
    val lambda_4: ComposableLambdaImpl = ComposableLambdaImpl(-211554027, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$19`, false)
}
