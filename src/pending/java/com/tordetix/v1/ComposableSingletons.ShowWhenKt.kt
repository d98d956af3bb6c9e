package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Both lambdas reuse body instances from the RushKt holder rather than bodies of their own.
 */
internal object `ComposableSingletons$ShowWhenKt` {
    @JvmField
    val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(-460116849, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$14`, false)

    @JvmField
    val lambda_2: ComposableLambdaImpl = ComposableLambdaImpl(2025657041, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$15`, false)
}
