package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Mixes one StaffKt body with one HostKt HostNotes body. Each keeps its own group key.
 */
internal object `ComposableSingletons$TableRatingKt` {
    @JvmField
    val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(-1015742959, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$10`, false)

    @JvmField
    val lambda_2: ComposableLambdaImpl = ComposableLambdaImpl(2001643743, `HostKt$HostNotes$3`.`INSTANCE$1`, false)
}
