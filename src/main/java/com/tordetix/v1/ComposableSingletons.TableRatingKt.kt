package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Mixes one StaffKt body with one HostKt HostNotes body.
 */
internal object `ComposableSingletons$TableRatingKt` {
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda10

    @JvmField
    val lambda_2: @Composable () -> Unit = { HostNotesLambda(2)() }
}
