package com.tordetix.v1

import androidx.compose.runtime.Composable

// Runs ClosedTablesScreen again with the stored arguments when its scope recomposes.
class ClosedTablesScreenRecompose(
    private val db: TordetixDb,
    private val map: Map<*, *>,
    private val enabled: Boolean,
    private val classId: Int
) {
    /**
     * Both branches make the same call, so classId does not change behaviour.
     */
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                AppInfo.ClosedTablesScreen(db, map, enabled)
                return
            }
            else -> {
                AppInfo.ClosedTablesScreen(db, map, enabled)
                return
            }
        }
    }
}
