package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

class `DispatchKt$$ExternalSyntheticLambda5`(
    @JvmField val db: TordetixDb,
    @JvmField val size: Float,
    @JvmField val `$r8$classId`: Int,
) {
    @Composable
    operator fun invoke() {
        when (this.`$r8$classId`) {
            0 -> {
                AppInfo.DispatchButton(this.db, Dp(this.size))
            }
            else -> {
                AppInfo.DispatchButton(this.db, Dp(this.size))
            }
        }
    }
}
