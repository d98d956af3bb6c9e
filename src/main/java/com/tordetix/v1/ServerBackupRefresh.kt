package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/**
 * Reload the recent backups list. Best-effort: any error is swallowed.
 */
suspend fun serverBackupRefresh(db: TordetixDb, recent: MutableState<List<JSONObject>>) {
    // A failed reload never reaches the caller; recent keeps whatever refreshList last set.
    try { refreshList(db, recent) } catch (e: Throwable) {}
}
