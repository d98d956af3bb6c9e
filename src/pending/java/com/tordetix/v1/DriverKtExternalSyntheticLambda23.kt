package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

// Restart lambda for the driver mode entry.
// The changed constructor argument is not read.
class DriverKtExternalSyntheticLambda23(
    @JvmField val db: TordetixDb,
    @JvmField val active: Boolean,
    @JvmField val colorValue: Long,
    changed: Int
) : Function2<ComposerImpl, Int, Unit> {

    override fun invoke(composer: ComposerImpl, changed: Int) {
        // The incoming changed argument is not read. Flags always come from 393, together with the
        // stored db, active and colorValue.
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(393)
        DriverKt.DriverModeEntry_XO_JAsU(db, active, colorValue, composer, updateChangedFlags)
    }
}
