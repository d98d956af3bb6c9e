package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Both lambdas reuse body instances from the RushLambda1 holder rather than bodies of their own.
 */
internal object `ComposableSingletons$ShowWhenKt` {
    @JvmField
    val lambda_1: ComposableLambda = composableLambdaInstance(-460116849, false, RushLambda1.instance14)

    @JvmField
    val lambda_2: ComposableLambda = composableLambdaInstance(2025657041, false, RushLambda1.instance15)
}
