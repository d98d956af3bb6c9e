package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import org.json.JSONObject

// Runs PaidOnTableBar again with the stored arguments when its scope recomposes.
class PaidOnTableBarRecompose(
    private val db: TordetixDb,
    private val check: JSONObject,
    private val map: Map<*, *>,
    private val loaded: Function1<Any?, Unit>,
    private val done: Function1<Any?, Unit>,
    private val enabled: Boolean,
    private val changed: Int,
    private val defaults: Int,
    private val classId: Int
) : Function2<ComposerImpl, Int, Unit> {
    /**
     * Every classId value makes the same call, and p2 is ignored, so one instance behaves the same
     * whatever classId it was built with.
     */
    override fun invoke(p1: ComposerImpl, p2: Int) {
        when (classId) {
            0 -> {
                val composer: ComposerImpl = p1
                // Bit 0 is always set on the flags passed on; the stored changed value itself is
                // never modified, so each recomposition starts from the same flags.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                AppInfo.PaidOnTableBar(db, check, map, loaded, done, enabled, composer, updateChangedFlags, defaults)
                return Unit
            }
            1 -> {
                val composer: ComposerImpl = p1
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                AppInfo.PaidOnTableBar(db, check, map, loaded, done, enabled, composer, updateChangedFlags, defaults)
                return Unit
            }
            else -> {
                val composer: ComposerImpl = p1
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                AppInfo.PaidOnTableBar(db, check, map, loaded, done, enabled, composer, updateChangedFlags, defaults)
                return Unit
            }
        }
    }
}
