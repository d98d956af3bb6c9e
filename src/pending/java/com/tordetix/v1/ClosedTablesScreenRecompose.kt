package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

// Runs ClosedTablesScreen again with the stored arguments when its scope recomposes.
class ClosedTablesScreenRecompose(
    private val db: TordetixDb,
    private val map: Map<*, *>,
    private val enabled: Boolean,
    private val changed: Int,
    private val defaults: Int,
    private val classId: Int
) : Function2<ComposerImpl, Int, Unit> {
    /**
     * Both branches make the same call, so classId does not change behaviour, and p2 is ignored.
     */
    override fun invoke(p1: ComposerImpl, p2: Int) {
        when (classId) {
            0 -> {
                val composer: ComposerImpl = p1
                // Bit 0 is always set on the forwarded flags; changed and defaults are passed
                // through as stored.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                val i = defaults
                AppInfo.ClosedTablesScreen(db, map, enabled, composer, updateChangedFlags, i)
                return Unit
            }
            else -> {
                val composer: ComposerImpl = p1
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                val i = defaults
                AppInfo.ClosedTablesScreen(db, map, enabled, composer, updateChangedFlags, i)
                return Unit
            }
        }
    }
}
