package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The single lambda here reuses INSTANCE$9 from the StaffKt holder.
 */
internal object `ComposableSingletons$StoreHubKt` {
    @JvmField
    val lambda_1: ComposableLambda = composableLambdaInstance(623210633, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$9`)
}
