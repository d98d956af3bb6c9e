package com.tordetix.v1

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * App-wide facts and helpers: the version shown on screens and in support reports, the local
 * backups of the database (folder, list, new copy, integrity check, and the lock every backup,
 * restore, import and export holds), and money text.
 */
object AppInfo {
    /** versionName, set by MainActivity at start. */
    var version = ""

    /** Held while backup files are listed, written, checked or swapped. */
    val guard = Any()

    /** The folder that holds the backups and the staged restore. */
    fun dir(context: Context): File = File(context.filesDir, "backups").apply { mkdirs() }

    /** The backups (tordetix-*.sqlite), newest first. */
    fun backups(context: Context): List<File> =
        (dir(context).listFiles() ?: emptyArray())
            .filter { it.isFile && it.name.startsWith("tordetix-") && it.name.endsWith(".sqlite") }
            .sortedByDescending { it.lastModified() }

    /** Writes a verified copy of the live database ([TordetixDb]) as a new backup; the newest seven are kept. */
    fun create(context: Context, db: SQLiteOpenHelper): File {
        val live = db.writableDatabase
        live.rawQuery("PRAGMA wal_checkpoint(FULL)", null).use { it.moveToFirst() }
        val stamp = SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(Date())
        val target = File(dir(context), "tordetix-$stamp.sqlite")
        File(live.path).copyTo(target)
        if (!check(target)) {
            target.delete()
            error("Backup failed verification")
        }
        backups(context).drop(7).forEach { it.delete() }
        return target
    }

    /** True when [file] opens as SQLite and passes its integrity check. */
    fun check(file: File): Boolean = runCatching {
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { d ->
            d.rawQuery("PRAGMA integrity_check", null).use { it.moveToFirst() && it.getString(0) == "ok" }
        }
    }.getOrDefault(false)

    /** Cents as "$12.50". */
    fun fMoney(cents: Long): String = "$" + money(cents / 100.0)

    /** Dollars with two decimals, e.g. 12.5 gives "12.50". */
    fun money(amount: Double): String = String.format(Locale.US, "%.2f", amount)
}
