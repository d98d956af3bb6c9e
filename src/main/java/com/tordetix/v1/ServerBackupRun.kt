package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

/** Take a server backup, refresh the backup list and put the summary (or the
 *  failure) into status. */

suspend fun runServerBackup(
    db: TordetixDb,
    recent: MutableState<JSONArray?>,
    status: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        val resp = withContext(Dispatchers.IO) { createBackup(db) }
        val summary = backupSummary(resp)
        // A failed list refresh is ignored, so a backup that succeeded is still reported as done.
        runCatching { refreshList(db, recent) }
        status.value = summary
    } catch (e: Exception) {
        status.value = "BACKUP FAILED: ${e.message}"
    }
    // Runs after both success and failure, so busy is always cleared.
    busy.value = false
}
