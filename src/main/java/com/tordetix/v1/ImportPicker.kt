/*
 * Runs the import on the IO dispatcher and shows its message. It then bumps backupRefresh so
 * anything reading that counter can reload, and finally clears the busy flag.
 */
package com.tordetix.v1

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runBackupImport(
    backupContext: Context,
    uri: Uri,
    backupMessage: MutableState<String>,
    backupRefresh: MutableIntState,
    backupBusy: MutableState<Boolean>,
) {
    backupMessage.value = withContext(Dispatchers.IO) {
        importBackup(backupContext, uri)
    }
    backupRefresh.intValue++
    backupBusy.value = false
}
