package com.tordetix.v1

import androidx.compose.runtime.Composable

// Composable lambda shared by six `(db, onDismiss)` composables; `$id`
// picks the target.
class HostSyntheticLambda9(
    private val db: TordetixDb,
    private val onDismiss: () -> Unit,
    private val `$id`: Int
) {
    /**
     * Every branch passes the same `db` and `onDismiss`; only the target differs.
     */
    @Composable
    operator fun invoke(): Unit {
        // Any id above 4 falls through to `ZSettingsPanel`.
        when (`$id`) {
            0 -> HostSummaryDialog(db, onDismiss)
            1 -> AppInfo.StationSetupGate(db, onDismiss)
            2 -> DriverPair(db, onDismiss)
            3 -> DriverRuns(db, onDismiss)
            4 -> Qr.WebScreenDevice(db, onDismiss)
            else -> Qr.ZSettingsPanel(db, onDismiss)
        }
        return Unit
    }
}
