/*
 * Copies a named stored backup to a destination Uri after an integrity check, and returns a status
 * message instead of throwing.
 */
package com.tordetix.v1

import android.content.Context
import android.net.Uri
import kotlin.io.copyTo

/**
 * Runs under the same AppInfo.guard lock as importBackup, so an export and an import cannot
 * overlap.
 */
internal fun exportBackup(
    backupContext: Context,
    name: String,
    uri: Uri,
): String = synchronized(AppInfo.guard) {
    val source = AppInfo.backups(backupContext).firstOrNull { it.name == name } ?: return "Backup not found"
    return try {
        check(AppInfo.check(source)) { "Source failed SQLite integrity check" }
        // Mode "wt" truncates the destination, so a shorter backup leaves no old bytes behind.
        backupContext.contentResolver.openOutputStream(uri, "wt")?.use { output ->
            source.inputStream().use { input -> input.copyTo(output) }
        } ?: error("Cannot open destination")
        "Backup exported: ${source.name}. Keep the external copy safe."
    } catch (error: Exception) {
        "Export failed: ${error.message ?: error::class.java.simpleName}"
    }
}
