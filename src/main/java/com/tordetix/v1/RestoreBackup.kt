/*
 * Stages a named backup to be restored. Under AppInfo.guard it finds the backup, checks it with
 * AppInfo.check, copies it to restore-pending.sqlite and checks the copy. It then posts the
 * message and clears backupBusy back on the calling context.
 */
package com.tordetix.v1

import android.content.Context
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun restoreBackup(context: Context, name: String, backupMessage: MutableState<String>, backupBusy: MutableState<Boolean>) {
    val message = withContext(Dispatchers.IO) {
        // Holding the guard stops this lookup and copy from interleaving with other code that
        // holds the same lock.
        synchronized(AppInfo.guard) {
            val source = AppInfo.backups(context).firstOrNull { it.name == name }
            when {
                source == null -> "Backup not found"
                !AppInfo.check(source) -> "Restore blocked: backup integrity check failed"
                else -> {
                    // The staged copy is applied when the app is next started
                    val target = File(AppInfo.dir(context), "restore-pending.sqlite")
                    try {
                        // A newly staged restore replaces any staged file that already exists.
                        source.copyTo(target, overwrite = true)
                        if (!AppInfo.check(target)) error("Staged copy failed verification")
                        "Restore staged. Fully close and reopen Tordetix to apply."
                    } catch (e: Exception) {
                        // Deletes the target whatever state it is in, so a failed attempt leaves
                        // no restore staged, not even an earlier one.
                        target.delete()
                        "Unable to stage restore: ${e.message}"
                    }
                }
            }
        }
    }
    backupMessage.value = message
    backupBusy.value = false
}
