package com.tordetix.v1

import android.annotation.SuppressLint
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * App-wide facts and helpers: the version shown on screens and in support reports, the local
 * backups of the database (folder, list, new copy, integrity check, and the lock every backup,
 * restore, import and export holds), money text, and the location fixes the network lock reports.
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

    /** The latest location fix, kept by [listener]; null until one comes. */
    @Volatile var last: Location? = null

    /** True while [listener] is registered for location updates. */
    @Volatile var listening = false

    /** Keeps each fix in [last]. */
    val listener: LocationListener = StoreAreaGpsLocationListener()

    /**
     * Registers [listener] with the GPS and network providers that are on, once; the network lock
     * calls this with location permission granted and removes the listener when its geo lock ends.
     */
    @SuppressLint("MissingPermission")
    fun start(context: Context) {
        if (listening) return
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { it in lm.getProviders(true) }
        if (providers.isEmpty()) return
        for (p in providers) lm.requestLocationUpdates(p, 10_000L, 0f, listener, Looper.getMainLooper())
        listening = true
    }

    /** Who approved the last step that took a manager's PIN, as the store server's authorized_by. */
    fun approver(): String = Employees.lastApprover

    /** Cents as "$12.50". */
    fun fMoney(cents: Long): String = "$" + money(cents / 100.0)

    /** Dollars with two decimals, e.g. 12.5 gives "12.50". */
    fun money(amount: Double): String = String.format(Locale.US, "%.2f", amount)

    /** The ticket's discount rows as (label, dollars): the coupon row first, then the order discount. */
    fun discountRows(lines: List<Line>): List<Pair<String, Double>> = listOfNotNull(
        CouponShow.total(lines).takeIf { it > 0.0 }?.let { CouponShow.label(lines) to it },
        OrderDisc.total(lines).takeIf { it > 0.0 }?.let { OrderDisc.label(lines) to it },
    )
}
