package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * The single lambda here reuses INSTANCE$9 from the StaffKt holder.
 */
internal object `ComposableSingletons$StoreHubKt` {
    @JvmField
    val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(623210633, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$9`, false)
}
