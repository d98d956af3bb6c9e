package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

// Runs PaidOnTableBar again with the stored arguments when its scope recomposes.
class PaidOnTableBarRecompose(
    private val db: TordetixDb,
    private val check: JSONObject,
    private val map: Map<*, *>,
    private val loaded: Function1<Any?, Unit>,
    private val done: Function1<Any?, Unit>,
    private val enabled: Boolean,
    private val classId: Int
) {
    /**
     * Every classId value makes the same call, so one instance behaves the same whatever classId
     * it was built with.
     */
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                AppInfo.PaidOnTableBar(db, check, map, loaded, done, enabled)
            }
            1 -> {
                AppInfo.PaidOnTableBar(db, check, map, loaded, done, enabled)
            }
            else -> {
                AppInfo.PaidOnTableBar(db, check, map, loaded, done, enabled)
            }
        }
    }
}
