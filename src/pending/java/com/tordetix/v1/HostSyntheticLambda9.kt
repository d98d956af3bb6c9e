package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

// Composer lambda shared by six `(db, onDismiss)` composables; `$id`
// picks the target. The `changed` value is accepted but not used.
class HostSyntheticLambda9(
    private val db: TordetixDb,
    private val onDismiss: () -> Unit,
    changed: Int,
    private val `$id`: Int
): Function2<Any?, Any?, Unit> {
    /**
     * Every branch passes the same `db` and `onDismiss`; only the target and its fixed flag value
     * differ.
     */
    override fun invoke(p1: Any?, p2: Any?): Unit {
        val composer = p1 as ComposerImpl
        (p2 as kotlin.Int).toInt()
        // Any id above 4 falls through to `ZSettingsPanel`.
        when (`$id`) {
            0 -> HostKt.HostSummaryDialog(
                db, onDismiss, composer,
                AnchoredGroupPath.updateChangedFlags(49)
            )
            1 -> AppInfo.StationSetupGate(
                db, onDismiss, composer,
                AnchoredGroupPath.updateChangedFlags(9)
            )
            2 -> DriverKt.DriverPair(
                db, onDismiss, composer,
                AnchoredGroupPath.updateChangedFlags(1)
            )
            3 -> DriverKt.DriverRuns(
                db, onDismiss, composer,
                AnchoredGroupPath.updateChangedFlags(1)
            )
            4 -> Qr.WebScreenDevice(
                db, onDismiss, composer,
                AnchoredGroupPath.updateChangedFlags(9)
            )
            else -> Qr.ZSettingsPanel(
                db, onDismiss, composer,
                AnchoredGroupPath.updateChangedFlags(9)
            )
        }
        return Unit
    }
}
