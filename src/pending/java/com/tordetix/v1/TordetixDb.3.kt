package com.tordetix.v1

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray

class TordetixDb(name: String?, context: Context) : SQLiteOpenHelper(context, name, null, 22) {
    var idSeq = 0
    val sc: SettingCache
    val cc: ChoiceCache

    init {
        // This is set in init, before any readable or writable database is opened, so it takes
        // effect on first open.
        setWriteAheadLoggingEnabled(true)
        // Helpers opened on the same database name share one setting cache and one choice cache.
        sc = if (name != null) sharedSettingCaches.getOrPut(name) { SettingCache() } else SettingCache()
        cc = if (name != null) sharedChoiceCaches.getOrPut(name) { ChoiceCache() } else ChoiceCache()
    }

    fun pendingKitchenJobs(limit: Int = 8): MutableList<KitchenJob> {
        val out = mutableListOf<KitchenJob>()
        val now = System.currentTimeMillis()
        // Rows whose updated_at is still in the future are skipped until that time passes. Results
        // come oldest id first, at most limit rows (8 by default).
        readableDatabase.rawQuery(
            "SELECT id,order_id,printer_id,line_indices,order_no,order_info,cashier,attempts FROM kitchen_print_queue WHERE state IN ('PENDING','RETRY') AND updated_at <= ? ORDER BY id LIMIT ?",
            arrayOf(now.toString(), limit.toString())
        ).use { c ->
            while (c.moveToNext()) out += KitchenJob(
                c.getLong(0), c.getLong(1), c.getLong(2), c.getString(3), c.getString(4),
                c.getString(5), c.getString(6), c.getInt(7)
            )
        }
        return out
    }

    companion object {
        @Volatile
        var onShiftChanged: (() -> Unit)? = null
        val sharedSettingCaches = ConcurrentHashMap<String, SettingCache>()
        val sharedChoiceCaches = ConcurrentHashMap<String, ChoiceCache>()

        fun audit(db: SQLiteDatabase, eventId: String, deviceId: String, action: String, orderId: String?, oldRev: Long, newRev: Long, details: String): Unit {
            val cv = ContentValues()
            cv.put("event_id", eventId)
            cv.put("device_id", deviceId)
            cv.put("action", action)
            cv.put("order_id", orderId)
            cv.put("old_revision", oldRev)
            cv.put("new_revision", newRev)
            cv.put("details", details)
            cv.put("created_at", System.currentTimeMillis())
            // insert returns -1 instead of throwing when the row cannot be written, so a failed
            // audit entry goes unnoticed by the caller.
            db.insert("audit_log", null, cv)
        }

        fun recall(row: HeldOrder): List<Line> {
            val o = JSONArray(row.payload)
            return (0 until o.length()).map { idx ->
                val l = o.getJSONObject(idx)
                val mods = SnapshotStateList<SelectedModifier>()
                // A line without a "mods" array throws and aborts the whole recall, while null
                // entries inside the array are skipped.
                val ma = l.getJSONArray("mods")
                (0 until ma.length()).forEach { mi ->
                    val mo = ma.optJSONObject(mi) ?: return@forEach
                    mods += SelectedModifier(
                        optionId = mo.optLong("optionId"),
                        groupId = mo.optLong("groupId"),
                        groupName = mo.optString("groupName"),
                        name = mo.optString("name"),
                        action = mo.optString("action", "ADD"),
                        basePrice = mo.optDouble("basePrice"),
                        chargedPrice = mo.optDouble("chargedPrice"),
                        displayMode = mo.optString("displayMode", "STANDARD")
                    )
                }
                // A line without an id gets a fresh one; quantities above 1 are kept in
                // LiveV2Codec.serverQty under that id.
                val lineId = l.optString("lineId").ifBlank { java.util.UUID.randomUUID().toString() }
                // A missing qty counts as 1. At 1 or below, any existing serverQty entry for this
                // lineId is left as it is.
                val qty = l.optInt("qty", 1)
                if (qty > 1) LiveV2Codec.serverQty[lineId] = qty
                Line(
                    lineId = lineId,
                    item = MenuItem(l.getString("itemId"), l.getString("name"), l.getDouble("price"),
                        l.getString("category"), l.getString("route")),
                    modifiers = mods, note = l.optString("note"),
                    discount = l.optDouble("discount", 0.0),
                    sentToKitchen = l.optBoolean("sentToKitchen", false)
                )
            }
        }

        // Lines of an open or closed order whose payload has no sentToKitchen flag count as already sent.
        fun recallOpen(h: OpenOrder): List<Line> = recall(
            HeldOrder(h.id, h.orderNo, h.payload, h.createdAt)
        ).also { restored ->
            if (h.status == "OPEN" || h.status == "CLOSED") {
                // The check reads the whole payload text, so if any one line carries the flag, no
                // line is forced to sent. Lines lacking it then keep the default of false from
                // recall.
                val allSent = !h.payload.contains("sentToKitchen")
                restored.forEach { if (allSent) it.sentToKitchen = true }
            }
        }

        fun createMenuSavedTables(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS menu_reporting_category_saved(name TEXT PRIMARY KEY,sort_order INTEGER NOT NULL DEFAULT 0)")
            db.execSQL("CREATE TABLE IF NOT EXISTS menu_group_saved(name TEXT PRIMARY KEY,reporting_category TEXT NOT NULL,sort_order INTEGER NOT NULL DEFAULT 0)")
            val seeded = db.rawQuery("SELECT COUNT(*) FROM menu_reporting_category_saved", null)
                .use { it.moveToFirst(); it.getInt(0) } > 0
            if (!seeded) {
                // SELECT * copies by column position. This relies on the saved and draft tables
                // having identical column order. The draft tables must already exist, so
                // createMenuDraftTables has to run first.
                db.execSQL("INSERT OR IGNORE INTO menu_reporting_category_saved SELECT * FROM menu_reporting_category_draft")
                db.execSQL("INSERT OR IGNORE INTO menu_group_saved SELECT * FROM menu_group_draft")
            }
        }

        fun createMenuDraftTables(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS menu_reporting_category(name TEXT PRIMARY KEY,sort_order INTEGER NOT NULL DEFAULT 0)")
            db.execSQL("CREATE TABLE IF NOT EXISTS menu_group_published(name TEXT PRIMARY KEY,reporting_category TEXT NOT NULL,sort_order INTEGER NOT NULL DEFAULT 0)")
            db.execSQL("CREATE TABLE IF NOT EXISTS menu_reporting_category_draft(name TEXT PRIMARY KEY,sort_order INTEGER NOT NULL DEFAULT 0)")
            db.execSQL("CREATE TABLE IF NOT EXISTS menu_group_draft(name TEXT PRIMARY KEY,reporting_category TEXT NOT NULL,sort_order INTEGER NOT NULL DEFAULT 0)")
            // Seeding runs only while the published category table is empty. Once any category row
            // exists, groups are not seeded again either, even if menu_group_published is empty.
            val seeded = db.rawQuery("SELECT COUNT(*) FROM menu_reporting_category", null)
                .use { it.moveToFirst(); it.getInt(0) } > 0
            if (!seeded) {
                listOf("FOOD", "BEVERAGES", "RETAIL").forEachIndexed { i, n ->
                    db.execSQL("INSERT OR IGNORE INTO menu_reporting_category(name,sort_order) VALUES(?,?)", arrayOf(n, i))
                }
                db.rawQuery("SELECT DISTINCT category FROM menu_item ORDER BY category", null)
                    .use { c ->
                        var o = 0
                        while (c.moveToNext()) {
                            // A NULL category in menu_item throws here and stops the seeding.
                            val cat = c.getString(0)!!
                            // The match is case-insensitive, so "Cold Drinks" maps to BEVERAGES.
                            // Every other category maps to FOOD, and RETAIL is never assigned
                            // here.
                            val reporting = if (cat.contains("drink", true) || cat.contains("beverage", true))
                                "BEVERAGES" else "FOOD"
                            // Groups get sort_order 0, 1, 2… in alphabetical category order.
                            db.execSQL("INSERT OR IGNORE INTO menu_group_published(name,reporting_category,sort_order) VALUES(?,?,?)",
                                arrayOf(cat, reporting, o++))
                        }
                    }
            }
            val draftReady = db.rawQuery("SELECT COUNT(*) FROM menu_reporting_category_draft", null)
                .use { it.moveToFirst(); it.getInt(0) } > 0
            if (!draftReady) {
                // The draft is filled from published only when the draft category table is empty,
                // so existing draft edits are never overwritten here.
                db.execSQL("INSERT OR IGNORE INTO menu_reporting_category_draft SELECT * FROM menu_reporting_category")
                db.execSQL("INSERT OR IGNORE INTO menu_group_draft SELECT * FROM menu_group_published")
            }
        }

        fun createPerformanceIndexes(db: SQLiteDatabase) {
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_menu_item_active_category_name ON menu_item(active,category,name)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_open_order_status_updated ON open_order(status,updated_at DESC)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_open_order_updated ON open_order(updated_at DESC)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_held_order_created ON held_order(created_at DESC)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_modifier_option_group_active ON modifier_option(group_id,active,id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_item_mod_group_item_order ON item_modifier_group(item_id,display_order)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_shift_tx_shift_type ON shift_tx(shift_id,type)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_shift_tx_created_type ON shift_tx(created_at,type)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_cashier_shift_status_id ON cashier_shift(status,id DESC)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_house_ledger_account_created ON house_ledger(account_id,created_at)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_audit_log_order_created ON audit_log(order_id,created_at DESC)")
        }

        fun addMenu(db: SQLiteDatabase, n: String, p: Double, c: String, r: String) {
            db.insert("menu_item", null, ContentValues().apply {
                // Every call generates a new id, so adding the same name twice creates two
                // separate items.
                put("id", java.util.UUID.randomUUID().toString()); put("name", n); put("price", p);
                put("category", c); put("route", r)
            })
        }

        fun saveProcessedEvent(db: SQLiteDatabase, eventId: String?, deviceId: String?, orderId: String?, resultJson: String?) {
            val cv = ContentValues()
            cv.put("event_id", eventId)
            cv.put("device_id", deviceId)
            cv.put("order_id", orderId)
            cv.put("result_json", resultJson)
            cv.put("created_at", System.currentTimeMillis())
            // On a constraint conflict, the existing row and its result_json are kept, and this
            // insert is dropped without an error.
            db.insertWithOnConflict("processed_event", null, cv, SQLiteDatabase.CONFLICT_IGNORE)
        }
    }
}
