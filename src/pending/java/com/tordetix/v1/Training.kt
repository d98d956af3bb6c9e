package com.tordetix.v1

import androidx.compose.runtime.Composable
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject

/** Training mode: the app runs against a scratch copy of the real database. */
object Training {
    /**
     * Five empty composables; any slot given one of these stays blank.
     */
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
    val lambda3: @Composable () -> Unit = {}
    val lambda4: @Composable () -> Unit = {}
    val lambda5: @Composable () -> Unit = {}

    /** The scratch database; null when not in training mode. */
    var db by mutableStateOf<TordetixDb?>(null)
    var approvedBy by mutableStateOf("")
    /** True while the training session was started as a menu preview. */
    var preview by mutableStateOf(false)
    /** End time of the current preview. */
    var previewUntil: Long = 0L
    /** The real database the last training session was opened from. */
    var real: TordetixDb? = null

    /** Permissions granted while training. */
    val PERMS = setOf("TAKE_ORDERS", "TAKE_PAYMENT")
    /** Tables that start empty in the scratch database. Everything NOT listed here IS copied. */
    val CLEAR = listOf(
        "audit_log", "cashier_shift", "shift_tx", "shift_order_transfer", "held_order",
        "open_order", "kitchen_print_queue", "live_print_job", "live_print_ip_job",
        "offline_sync", "sync_order", "processed_event", "z_report", "house_ledger",
        "menu_push", "mod_push", "paired_device",
        "printer", "printer_group", "printer_group_member",
        "printer_item_route", "printer_category_route")

    /**
     * Identity comparison, so only the scratch instance counts as training, never an equal or
     * reopened database.
     */
    fun isOn(d: TordetixDb): Boolean = d === db

    /** Builds the scratch database from [real], optionally loads [menu] into it, and switches to it. */
    fun open(context: Context, real: TordetixDb, menu: JSONObject?) {
        val scratch = TordetixDb(null, context)
        val rd = real.operatingDate().toString()
        val s = scratch.writableDatabase
        val realPath = context.getDatabasePath("tordetix_v1.db").absolutePath
        // The real file is attached so schemas and rows can be copied with plain SQL on one
        // connection.
        s.execSQL("ATTACH DATABASE ? AS realdb", arrayOf(realPath))
        // Clone every table's schema; copy the rows of tables not in CLEAR.
        val defs = ArrayList<Pair<String, String>>()
        try {
            // SQLite's internal tables and android_metadata are skipped because the scratch
            // database already manages its own.
            s.rawQuery("SELECT name, sql FROM realdb.sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name!='android_metadata'", null).use { c ->
                while (c.moveToNext()) defs += Pair(c.getString(0), c.getString(1))
            }
            s.beginTransaction()
            try {
                for ((name, sql) in defs) {
                    // Dropping first replaces any table the scratch helper already created with
                    // the real definition.
                    s.execSQL("DROP TABLE IF EXISTS main.\"$name\"")
                    s.execSQL(sql)
                    // SELECT * depends on identical column order, which holds because the schema
                    // was just copied verbatim.
                    if (name !in CLEAR) s.execSQL("INSERT INTO main.\"$name\" SELECT * FROM realdb.\"$name\"")
                }
                s.setTransactionSuccessful()
            } finally { s.endTransaction() }
        } finally {
            // Detaching in finally keeps a failed copy from leaving the real file attached.
            s.execSQL("DETACH DATABASE realdb")
        }
        // These keys were cloned from the real database and must not carry into training.
        s.execSQL("DELETE FROM app_setting WHERE k LIKE 'shift_sync_%' OR k LIKE 'void_recorded_%'")

        // Scratch settings: local-only orders, no LAN, no drawer, no main station.
        val freshUid = "training-${java.util.UUID.randomUUID()}"
        val s2 = mapOf(
            "orders_local_only" to "true",
            "lan_enabled" to "false",
            "lan_host" to "", "lan_key" to "",
            "device_token" to "", "device_id" to "",
            "device_uid" to freshUid,            // fresh identity, never the real device's
            "main_station" to "false",
            "station_printing_mode" to "OFF",
            "drawer_enabled" to "false",
            "next_order_no" to "1",              // real settings were cloned; restore fresh training series
            "training_day" to rd)
        // Written after the copy, these values overwrite the cloned real settings.
        for ((k, v) in s2) scratch.setSetting(k, v)

        // A fresh blind-close training shift.
        s.execSQL("INSERT INTO cashier_shift(shift_no,employee,station,start_cash,started_at,status,blind_close) VALUES(1,'TRAINING',?,0,?,'OPEN',1)",
            arrayOf<Any>(real.setting("station_name", "Station 1"), System.currentTimeMillis()))
        scratch.settingsChanged()   // reload the changed settings
        if (menu != null) scratch.applyMasterMenu(menu, 1)
        Training.real = real
        approvedBy = real.setting("training_mode_by", "manager")
        Staff.currentPerms = PERMS; Staff.elevated = emptySet(); Employees.current = null
        // Assigned last, so isOn stays false until the scratch database is fully prepared.
        db = scratch
    }

    /** Opens a training session that previews [menu], sent by [by], until [previewUntil]. */
    fun startPreview(context: Context, db: TordetixDb, menu: JSONObject, by: String, previewUntil: Long) {
        db.auditLocal("PREVIEW_MENU_ON", "", "sent by $by")
        this.previewUntil = previewUntil
        preview = true
        open(context, db, menu)
        // Set after open because open overwrites approvedBy from the real settings.
        approvedBy = by
    }

    /** Leaves training or preview mode, records it on the real database and closes the scratch one. */
    fun stop(why: String) {
        preview = false
        // real is not cleared here, so it keeps pointing at the last real database.
        real?.let { it.setSetting("training_mode_on", "false"); it.auditLocal("TRAINING_MODE_OFF", "", "by $why") }
        Staff.currentPerms = null; Staff.elevated = emptySet(); Employees.current = null
        db?.close()
        db = null
        approvedBy = ""
    }
}
