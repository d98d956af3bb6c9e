/*
 * Exposes one RowScope body that shares its object with StaffButtonLabels.lambda9.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$StoreHubKt` {
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda9
}
