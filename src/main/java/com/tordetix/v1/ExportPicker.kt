/*
 * Runs the export on the IO dispatcher, then shows its message and clears the busy flag.
 */
package com.tordetix.v1

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runBackupExport(
    backupContext: Context,
    name: String,
    uri: Uri,
    backupMessage: MutableState<String>,
    backupBusy: MutableState<Boolean>,
) {
    // exportBackup catches its own exceptions, so failures arrive here as message text.
    backupMessage.value = withContext(Dispatchers.IO) {
        exportBackup(backupContext, name, uri)
    }
    backupBusy.value = false
}
