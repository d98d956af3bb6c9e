/*
 * Keeps the arguments for AppInfo.CardFeeTotals and draws it with them when invoked inside
 * composition.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

class `CardFeesKt$$ExternalSyntheticLambda0`(
    @JvmField val db: TordetixDb,
    @JvmField val def: Double,
    @JvmField val pr: Boolean,
    @JvmField val `$r8$classId`: Int,
) {
    @Composable
    operator fun invoke() {
        // Kind 0 and any other kind make the same call, so the kind changes nothing drawn.
        when (this.`$r8$classId`) {
            0 -> {
                // Reruns CardFeeTotals with the stored arguments.
                AppInfo.CardFeeTotals(this.db, this.def, this.pr)
            }
            else -> {
                AppInfo.CardFeeTotals(this.db, this.def, this.pr)
            }
        }
    }
}
