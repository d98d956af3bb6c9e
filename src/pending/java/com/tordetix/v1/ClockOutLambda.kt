package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/**
 * One class serves several screens chosen by classId. 0 and 1 both show ClockOutBlockedDialog, 2
 * and 3 show CloudOrdersOffline, and 4 or any other value shows GiftJoinHost.
 */
class ClockOutLambda(
    private val db: TordetixDb,
    private val done: (String) -> Unit,
    private val changed: Int,
    private val classId: Int,
) : (ComposerImpl, Int) -> Unit {
    override fun invoke(composer: ComposerImpl, flags: Int) {
        when (classId) {
            0 -> {
                // The low bit of the stored flags is always set before they are passed on.
                val changed = AnchoredGroupPath.updateChangedFlags(this.changed or 0b1)
                AppInfo.ClockOutBlockedDialog(db, done, composer, changed)
            }
            1 -> {
                val changed = AnchoredGroupPath.updateChangedFlags(this.changed or 0b1)
                AppInfo.ClockOutBlockedDialog(db, done, composer, changed)
            }
            2 -> {
                val changed = AnchoredGroupPath.updateChangedFlags(this.changed or 0b1)
                AppInfo.CloudOrdersOffline(db, done, composer, changed)
            }
            3 -> {
                val changed = AnchoredGroupPath.updateChangedFlags(this.changed or 0b1)
                AppInfo.CloudOrdersOffline(db, done, composer, changed)
            }
            4 -> {
                val changed = AnchoredGroupPath.updateChangedFlags(this.changed or 0b1)
                Offers.GiftJoinHost(db, done, composer, changed)
            }
            else -> {
                val changed = AnchoredGroupPath.updateChangedFlags(this.changed or 0b1)
                Offers.GiftJoinHost(db, done, composer, changed)
            }
        }
    }
}
