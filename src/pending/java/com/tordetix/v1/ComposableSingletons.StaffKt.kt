package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Most fields take bodies from StaffKt$lambda_2$1. lambda_1, lambda_7 and lambda_10 to lambda_12
 * borrow RushKt and PizzaKt bodies instead.
 */
internal object `ComposableSingletons$StaffKt` {
    @JvmField
    val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(1039071718, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$27`, false)

    @JvmField
    val lambda_2: ComposableLambdaImpl = ComposableLambdaImpl(540583607, `ComposableSingletons$StaffKt$lambda_2$1`.INSTANCE, false)

    @JvmField
    val lambda_3: ComposableLambdaImpl = ComposableLambdaImpl(-1991630302, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$3`, false)

    @JvmField
    val lambda_4: ComposableLambdaImpl = ComposableLambdaImpl(1596219863, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$4`, false)

    @JvmField
    val lambda_5: ComposableLambdaImpl = ComposableLambdaImpl(-1133252785, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$5`, false)

    @JvmField
    val lambda_6: ComposableLambdaImpl = ComposableLambdaImpl(-1644264944, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$6`, false)

    @JvmField
    val lambda_7: ComposableLambdaImpl = ComposableLambdaImpl(1878296121, `ComposableSingletons$PizzaKt$lambda_1$1`.`INSTANCE$29`, false)

    @JvmField
    val lambda_8: ComposableLambdaImpl = ComposableLambdaImpl(1894755556, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$7`, false)

    @JvmField
    val lambda_9: ComposableLambdaImpl = ComposableLambdaImpl(173712418, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$8`, false)

    @JvmField
    val lambda_10: ComposableLambdaImpl = ComposableLambdaImpl(-247055361, `ComposableSingletons$PizzaKt$lambda_1$1`.`INSTANCE$28`, false)

    @JvmField
    val lambda_11: ComposableLambdaImpl = ComposableLambdaImpl(-246915142, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$28`, false)

    @JvmField
    val lambda_12: ComposableLambdaImpl = ComposableLambdaImpl(1961333353, `ComposableSingletons$RushKt$lambda_1$1`.`INSTANCE$29`, false)

    /**
     * lambda_13 and lambda_14 take INSTANCE$1 and INSTANCE$2, while lambda_2 takes the unnumbered
     * INSTANCE. Field numbering does not follow body numbering.
     */
    @JvmField
    val lambda_13: ComposableLambdaImpl = ComposableLambdaImpl(-39056313, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$1`, false)

    @JvmField
    val lambda_14: ComposableLambdaImpl = ComposableLambdaImpl(1279164165, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$2`, false)
}
