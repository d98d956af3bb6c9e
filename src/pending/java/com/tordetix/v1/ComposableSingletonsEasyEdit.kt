package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * This object follows the Driver pattern, but all four of its blocks are fields of the Driver
 * holder classes. Its first access therefore also initializes those classes.
 */
object `ComposableSingletons$EasyEditKt` {
    @JvmField val lambda_1: ComposableLambdaImpl
    @JvmField val lambda_2: ComposableLambdaImpl
    @JvmField val lambda_3: ComposableLambdaImpl
    @JvmField val lambda_4: ComposableLambdaImpl
    init {
        lambda_1 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(228856776,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$27`, false)
        lambda_2 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1416348028,
                `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$14`, false)
        lambda_3 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-522339291,
                `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$15`, false)
        lambda_4 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-1246911478,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$28`, false)
    }
}
