package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * This object follows the Driver pattern, but all four of its blocks are fields of the Driver
 * holder classes. Its first access therefore also initializes those classes.
 */
object `ComposableSingletons$EasyEditKt` {
    @JvmField val lambda_1: ComposableLambda
    @JvmField val lambda_2: ComposableLambda
    @JvmField val lambda_3: ComposableLambda
    @JvmField val lambda_4: ComposableLambda
    init {
        lambda_1 =
            composableLambdaInstance(228856776,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$27`)
        lambda_2 =
            composableLambdaInstance(1416348028,
                false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$14`)
        lambda_3 =
            composableLambdaInstance(-522339291,
                false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$15`)
        lambda_4 =
            composableLambdaInstance(-1246911478,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$28`)
    }
}
