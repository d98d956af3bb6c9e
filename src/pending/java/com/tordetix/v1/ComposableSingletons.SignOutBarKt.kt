package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The first integer is the lambda's group key. Changing it makes Compose treat the content as a
 * different group and drop the state remembered inside it.
 */
internal object `ComposableSingletons$SignOutBarKt` {
    @JvmField
    val lambda_1: ComposableLambda = composableLambdaInstance(946821786, false, RushLambda1.instance16)

    @JvmField
    val lambda_2: ComposableLambda = composableLambdaInstance(1593184938, false, RushLambda1.instance17)

    @JvmField
    val lambda_3: ComposableLambda = composableLambdaInstance(44690213, false, RushLambda1.instance18)

    @JvmField
    val lambda_4: ComposableLambda = composableLambdaInstance(-211554027, false, RushLambda1.instance19)
}
