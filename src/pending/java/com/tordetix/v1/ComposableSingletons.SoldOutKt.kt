package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Bodies here come from both the RushKt and PizzaKt holders, interleaved with no link to field
 * order.
 */
internal object `ComposableSingletons$SoldOutKt` {
    @JvmField
    val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(-412140403, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$20`, false)

    @JvmField
    val lambda_2: ComposableLambdaImpl = ComposableLambdaImpl(-73852853, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$21`, false)

    /**
     * This body and lambda_5's come from the PizzaKt holder. Swapping in a RushKt instance changes
     * the content while the group key stays the same.
     */
    @JvmField
    val lambda_3: ComposableLambdaImpl = ComposableLambdaImpl(370885179, `ComposableSingletons$PizzaKt$lambda_1$1`.`INSTANCE$26`, false)

    @JvmField
    val lambda_4: ComposableLambdaImpl = ComposableLambdaImpl(-1943131608, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$22`, false)

    @JvmField
    val lambda_5: ComposableLambdaImpl = ComposableLambdaImpl(595188439, `ComposableSingletons$PizzaKt$lambda_1$1`.`INSTANCE$27`, false)

    @JvmField
    val lambda_6: ComposableLambdaImpl = ComposableLambdaImpl(2121735228, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$23`, false)

    @JvmField
    val lambda_7: ComposableLambdaImpl = ComposableLambdaImpl(-1718531826, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$24`, false)

    @JvmField
    val lambda_8: ComposableLambdaImpl = ComposableLambdaImpl(-2013422665, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$25`, false)

    @JvmField
    val lambda_9: ComposableLambdaImpl = ComposableLambdaImpl(-54306906, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$26`, false)
}
