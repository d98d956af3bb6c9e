/*
 * Holds a database handle, a seat JSON object and a class id, and when invoked during composition
 * draws AppInfo.FsSeatMembersLine for that seat.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

// Recompose callback that redraws FsSeatMembersLine for the given seat.
class FsOnePassSyntheticLambda2(
    @JvmField public val db: TordetixDb,
    @JvmField public val s: JSONObject,
    @JvmField public val classId: Int,
) {
    @Composable
    operator fun invoke() {
        // Both branches make the same call, so classId does not change what is drawn.
        when (classId) {
            0 -> AppInfo.FsSeatMembersLine(this.db, this.s)
            else -> AppInfo.FsSeatMembersLine(this.db, this.s)
        }
    }
}
