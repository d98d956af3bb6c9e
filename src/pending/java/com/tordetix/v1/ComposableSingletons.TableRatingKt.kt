package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Mixes one StaffKt body with one HostKt HostNotes body. Each keeps its own group key.
 */
internal object `ComposableSingletons$TableRatingKt` {
    @JvmField
    val lambda_1: ComposableLambda = composableLambdaInstance(-1015742959, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$10`)

    @JvmField
    val lambda_2: @Composable () -> Unit = { HostNotesLambda(2)() }
}
