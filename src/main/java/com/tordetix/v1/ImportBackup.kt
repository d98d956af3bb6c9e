/*
 * Imports a picked file as a new local backup and returns a status message instead of throwing.
 * The file is copied to a stamped temporary file and checked with AppInfo.check. Only then is it
 * renamed into the backup directory, after which backups beyond the kept count are deleted.
 */
package com.tordetix.v1

import android.content.Context
import android.net.Uri
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.io.copyTo

internal fun importBackup(
    backupContext: Context,
    uri: Uri,
): String = synchronized(AppInfo.guard) {
    // The picked file is copied to a temporary file and verified before it is kept as a backup.
    val stamp = SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(Date())
    val temporary = File(AppInfo.dir(backupContext), "import-$stamp.tmp")
    // Both names share one stamp, shaped like yyyyMMdd-HHmmss-SSS, so the final file reads
    // tordetix-<stamp>-imported.sqlite.
    val destination = File(AppInfo.dir(backupContext), "tordetix-$stamp-imported.sqlite")
    return try {
        backupContext.contentResolver.openInputStream(uri)?.use { input ->
            temporary.outputStream().use { output -> input.copyTo(output) }
        } ?: error("Cannot open selected file")
        check(AppInfo.check(temporary)) { "Selected file is not a valid Tordetix SQLite backup" }
        check(temporary.renameTo(destination)) { "Cannot save verified imported backup" }
        // Keeps the first seven entries AppInfo.backups lists and deletes the rest.
        AppInfo.backups(backupContext).drop(7).forEach { it.delete() }
        "Backup imported and verified: ${destination.name}. Select RESTORE to stage it for the next restart."
    } catch (error: Exception) {
        "Import failed: ${error.message ?: error::class.java.simpleName}"
    } finally {
        // Runs on every path; after a successful rename the temporary file is already gone, so
        // nothing is deleted.
        temporary.delete()
    }
}
