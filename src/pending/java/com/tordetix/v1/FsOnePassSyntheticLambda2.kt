package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import org.json.JSONObject

// Recompose callback that redraws FsSeatMembersLine for the given seat.
class FsOnePassSyntheticLambda2(
    @JvmField public val db: TordetixDb,
    @JvmField public val s: JSONObject,
    @JvmField public val classId: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming value is not used. The changed flags passed on are always recomputed from the
     * same fixed argument.
     */
    override fun invoke(composer: Composer, value: Int): Unit {
        // Both branches make the same call, so every classId redraws the same members line.
        when (classId) {
            0 -> {
                val changedInstance: Int = updateChangedFlags(9)
                AppInfo.FsSeatMembersLine(this.db, this.s, composer, changedInstance)
                return
            }
            else -> {
                val changedInstance2: Int = updateChangedFlags(9)
                AppInfo.FsSeatMembersLine(this.db, this.s, composer, changedInstance2)
                return
            }
        }
    }
}
