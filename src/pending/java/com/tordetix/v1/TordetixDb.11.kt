package com.tordetix.v1

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import java.util.Optional
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

class TordetixDb(ctx: Context) : SQLiteOpenHelper(
    ctx,
    "${PosConfig.RECEIPT_BRAND}_tordetix_v4_${PosConfig.STORE_ID}.db",
    null,
    2,
) {
    private val appContext = ctx.applicationContext

    @JvmField val sc = SettingCache()

    // Seeds the setting cache with per-role station defaults.
    init {
        val roleDefaults = when (RolePolicy.cachedRole) {
            BuildRole.COUNTER -> mapOf("station_kind" to "FOR HERE", "station_recall_type" to "ALL TYPES", "customer_display_default" to "ON")
            BuildRole.DRIVETHRU -> mapOf("station_kind" to "DRIVE THRU", "station_recall_type" to "DRIVE THRU", "customer_display_default" to "ON")
            BuildRole.KITCHEN -> mapOf("station_kind" to "FOR HERE", "station_recall_type" to "ALL TYPES", "customer_display_default" to "OFF")
            BuildRole.MANAGER -> mapOf("station_kind" to "FOR HERE", "station_recall_type" to "ALL TYPES", "customer_display_default" to "AUTO")
            BuildRole.ALL -> mapOf("station_kind" to "FOR HERE", "station_recall_type" to "ALL TYPES", "customer_display_default" to "AUTO")
        }
        for ((k, v) in roleDefaults) {
            val before = sc.map[k]?.orElse(null)
            sc.map[k] = Optional.ofNullable(roleDefaults[k])
            // The generation is bumped and logged only when the default differs from what was
            // cached.
            if (before != v) { Log.i("ROLE", "applied $k=$v"); sc.gen.incrementAndGet() }
        }
        // When the cached role is counter-like but the stored preference says KITCHEN, the
        // preference is overwritten with the cached role. apply writes it asynchronously.
        if (BuildRole.isCounterLike(RolePolicy.cachedRole) && appContext.getSharedPreferences("role_policy", Context.MODE_PRIVATE).getString("role", "")?.uppercase() == "KITCHEN") {
            appContext.getSharedPreferences("role_policy", Context.MODE_PRIVATE)
                .edit().putString("role", RolePolicy.cachedRole.name).apply()
            Log.i("ROLE", "forced role=${RolePolicy.cachedRole.name}")
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        for (t in TABLE_NAMES) db.execSQL("CREATE TABLE IF NOT EXISTS $t(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,sort INTEGER DEFAULT 0)")
        for (t in listOf("menu_reporting_category", "menu_reporting_category_draft", "menu_reporting_category_saved"))
            db.execSQL("CREATE TABLE IF NOT EXISTS $t(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,sort INTEGER,route TEXT NOT NULL DEFAULT '')")
        db.execSQL("CREATE TABLE IF NOT EXISTS azb_menu_item(name TEXT PRIMARY KEY,price REAL NOT NULL DEFAULT 0,category TEXT NOT NULL DEFAULT '',route TEXT NOT NULL DEFAULT '',reporting_category_id INTEGER REFERENCES menu_reporting_category(id) ON DELETE SET NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS menu_group(category_id INTEGER NOT NULL REFERENCES menu_reporting_category(id) ON DELETE CASCADE,tab_name TEXT NOT NULL,sort INTEGER NOT NULL DEFAULT 0,PRIMARY KEY(category_id,tab_name))")
        for (t in listOf("menu_reporting_category_saved", "menu_reporting_category_draft")) db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS ux_${t}_name_route ON $t(name,route)")
        db.execSQL("CREATE TABLE IF NOT EXISTS menu_group_saved(category_id INTEGER NOT NULL REFERENCES menu_reporting_category_saved(id) ON DELETE CASCADE,tab_name TEXT NOT NULL,sort INTEGER NOT NULL DEFAULT 0,PRIMARY KEY(category_id,tab_name))")
        db.execSQL("CREATE TABLE IF NOT EXISTS menu_group_draft(category_id INTEGER NOT NULL REFERENCES menu_reporting_category_draft(id) ON DELETE CASCADE,tab_name TEXT NOT NULL,sort INTEGER NOT NULL DEFAULT 0,PRIMARY KEY(category_id,tab_name))")
        db.execSQL("CREATE TABLE IF NOT EXISTS master_modifier_choice(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,price REAL NOT NULL DEFAULT 0,actions TEXT NOT NULL DEFAULT 'ADD',active INTEGER NOT NULL DEFAULT 1)")
        db.execSQL("CREATE TABLE IF NOT EXISTS master_modifier_action_price(choice_id INTEGER NOT NULL REFERENCES master_modifier_choice(id) ON DELETE CASCADE,action TEXT NOT NULL,enabled INTEGER NOT NULL DEFAULT 1,price_cents INTEGER NOT NULL DEFAULT 0,PRIMARY KEY(choice_id,action))")
        db.execSQL("CREATE TABLE IF NOT EXISTS modifier_group(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL UNIQUE,role TEXT NOT NULL DEFAULT 'Both',min_select INTEGER NOT NULL DEFAULT 0,max_select INTEGER NOT NULL DEFAULT 1,default_choice TEXT NOT NULL DEFAULT '',display_mode TEXT NOT NULL DEFAULT 'TILE',active INTEGER NOT NULL DEFAULT 1,cloud_rev INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE TABLE IF NOT EXISTS open_order(id INTEGER PRIMARY KEY AUTOINCREMENT,order_no TEXT NOT NULL DEFAULT '',payload TEXT NOT NULL,total REAL NOT NULL,created_at INTEGER NOT NULL,updated_at INTEGER NOT NULL,status TEXT NOT NULL DEFAULT 'OPEN',order_note TEXT NOT NULL DEFAULT '')")
        db.execSQL("CREATE TABLE IF NOT EXISTS order_item_archive(line_id TEXT PRIMARY KEY,order_id INTEGER NOT NULL,item_name TEXT NOT NULL,category TEXT,route TEXT,creator TEXT,created_at INTEGER NOT NULL,closed_at INTEGER NOT NULL,UNIQUE(order_id,line_id))")
        // Serves lookups by route, newest closed_at first.
        db.execSQL("CREATE INDEX IF NOT EXISTS item_archive_route_time ON order_item_archive(route,closed_at DESC)")
        db.execSQL("CREATE TABLE IF NOT EXISTS item_modifier_group(item_id TEXT NOT NULL REFERENCES azb_menu_item(name) ON DELETE CASCADE ON UPDATE CASCADE,group_id INTEGER NOT NULL REFERENCES modifier_group(id) ON DELETE CASCADE,display_mode TEXT NOT NULL DEFAULT 'TILE',display_order INTEGER NOT NULL DEFAULT 0,PRIMARY KEY(item_id,group_id))")
        for (g in listOf("Modification", "Addition")) for (o in listOf("No", "Add", "Sub", "Light", "On Side")) db.execSQL("INSERT OR IGNORE INTO modifier_group(name,role,max_select,display_mode) VALUES(?,?,99,?)", arrayOf(g, "Both", if (o == "No") "TILE" else "DROPDOWN"))
        db.execSQL("CREATE TABLE IF NOT EXISTS modifier_option(id INTEGER PRIMARY KEY AUTOINCREMENT,group_id INTEGER NOT NULL REFERENCES modifier_group(id) ON DELETE CASCADE,name TEXT NOT NULL,price REAL,sort INTEGER DEFAULT 0,UNIQUE(group_id,name))")
        db.execSQL("CREATE TABLE IF NOT EXISTS modifier_refresh_signal(group_id INTEGER PRIMARY KEY REFERENCES modifier_group(id) ON DELETE CASCADE,rev INTEGER NOT NULL DEFAULT 0)")
        for (t in listOf("modifier_group", "modifier_option")) db.execSQL("CREATE TRIGGER IF NOT EXISTS ${t}_refresh_ai AFTER INSERT ON $t BEGIN UPDATE modifier_refresh_signal SET rev=rev+1; END")
        for (t in listOf("modifier_group", "modifier_option")) db.execSQL("CREATE TRIGGER IF NOT EXISTS ${t}_refresh_au AFTER UPDATE ON $t BEGIN UPDATE modifier_refresh_signal SET rev=rev+1; END")
        for (t in listOf("modifier_group", "modifier_option")) db.execSQL("CREATE TRIGGER IF NOT EXISTS ${t}_refresh_ad AFTER DELETE ON $t BEGIN DELETE FROM modifier_refresh_signal; END")
        db.execSQL("CREATE TABLE IF NOT EXISTS table_zone(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE NOT NULL, sort INTEGER DEFAULT 0, shape TEXT DEFAULT 'rectangle', active INTEGER DEFAULT 1, color INTEGER DEFAULT 0)")
        db.execSQL("CREATE TABLE IF NOT EXISTS cashier(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE NOT NULL, guest_note TEXT, active INTEGER DEFAULT 1)")
        db.execSQL("CREATE TABLE IF NOT EXISTS cashier_hour(cashier_id INTEGER NOT NULL REFERENCES cashier(id) ON DELETE CASCADE, day INTEGER NOT NULL, start_hhmm TEXT NOT NULL DEFAULT '09:00', end_hhmm TEXT NOT NULL DEFAULT '23:00', PRIMARY KEY(cashier_id, day))")
        // ADD COLUMN throws when the column already exists; the error is swallowed so this step
        // can run on tables that already have it.
        for ((table, cols) in mapOf(
            "master_modifier_choice" to mapOf("name" to "TEXT", "price" to "REAL", "actions" to "TEXT", "active" to "INTEGER"),
            "menu_reporting_category" to mapOf("name" to "TEXT", "sort" to "INTEGER", "route" to "TEXT")
        )) for ((c,d) in cols) try { db.execSQL("ALTER TABLE $table ADD COLUMN $c $d") } catch (_: Throwable) { }
        db.execSQL("CREATE TABLE IF NOT EXISTS layout(area TEXT NOT NULL,mode TEXT NOT NULL,slot INTEGER NOT NULL,type TEXT NOT NULL,value TEXT,width INTEGER NOT NULL DEFAULT 1,PRIMARY KEY(area,mode,slot))")
        db.execSQL("CREATE TABLE IF NOT EXISTS app_setting(k TEXT PRIMARY KEY,v TEXT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS menu_execution(item_name TEXT PRIMARY KEY REFERENCES azb_menu_item(name) ON DELETE CASCADE,button_position TEXT NOT NULL CHECK(button_position IN('TOP','BOTTOM')),top_action TEXT NOT NULL,execution_steps TEXT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS menu_button_sale(item_name TEXT PRIMARY KEY REFERENCES azb_menu_item(name) ON DELETE CASCADE,category TEXT NOT NULL DEFAULT '')")
        db.execSQL("CREATE TABLE IF NOT EXISTS device_permission(device_id TEXT PRIMARY KEY,status TEXT NOT NULL DEFAULT 'PENDING',last_seen INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS printer(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,ip TEXT UNIQUE NOT NULL,port INTEGER NOT NULL DEFAULT 9100,role TEXT NOT NULL DEFAULT 'Kitchen',active INTEGER NOT NULL DEFAULT 1)")
        db.execSQL("CREATE TABLE IF NOT EXISTS printer_route(printer_id INTEGER NOT NULL REFERENCES printer(id) ON DELETE CASCADE,category TEXT NOT NULL,active INTEGER NOT NULL DEFAULT 0,PRIMARY KEY(printer_id,category))")
        db.execSQL("CREATE TABLE IF NOT EXISTS kitchen_print_queue(id INTEGER PRIMARY KEY AUTOINCREMENT,order_id INTEGER REFERENCES open_order(id) ON DELETE CASCADE,printer_id INTEGER NOT NULL,line_indices TEXT NOT NULL DEFAULT '',order_no TEXT,order_info TEXT,cashier TEXT,state TEXT NOT NULL DEFAULT 'PENDING',body_override TEXT,print_count INTEGER NOT NULL DEFAULT 0,created_at INTEGER NOT NULL,updated_at INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS customer(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL DEFAULT '',phone TEXT NOT NULL UNIQUE,address TEXT NOT NULL DEFAULT '',block TEXT NOT NULL DEFAULT '',area TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL DEFAULT 0)")
    }
    override fun onUpgrade(db: SQLiteDatabase, o: Int, n: Int) {
        // Databases from version 1 get the refresh triggers; IF NOT EXISTS makes a repeat
        // harmless.
        if (o < 2) {
            for (t in listOf("modifier_group", "modifier_option")) db.execSQL("CREATE TRIGGER IF NOT EXISTS ${t}_refresh_ai AFTER INSERT ON $t BEGIN UPDATE modifier_refresh_signal SET rev=rev+1; END")
            for (t in listOf("modifier_group", "modifier_option")) db.execSQL("CREATE TRIGGER IF NOT EXISTS ${t}_refresh_au AFTER UPDATE ON $t BEGIN UPDATE modifier_refresh_signal SET rev=rev+1; END")
            for (t in listOf("modifier_group", "modifier_option")) db.execSQL("CREATE TRIGGER IF NOT EXISTS ${t}_refresh_ad AFTER DELETE ON $t BEGIN DELETE FROM modifier_refresh_signal; END")
        }
        // Any version change clears the setting cache.
        if (n != o) settingsChanged()
    }

    class SettingCache {
        /**
         * A null lookup in map means the key is not loaded yet; an empty Optional means it is
         * known to be absent from app_setting. gen rises on every write so readers can tell their
         * result may be out of date.
         */
        val gen = AtomicLong(); val map = HashMap<String, Optional<String>>()
    }

    companion object {
        private val TAB = Pattern.compile("^[A-Za-z0-9 _-]{1,32}$")
        private val TABLE_NAMES = listOf("menu_reporting_category", "menu_reporting_category_saved", "menu_reporting_category_draft")
    }

    fun saveMasterActionPrices(choiceId: Long, prices: LinkedHashMap<String, MasterActionPrice>): Boolean {
        ensureMasterActionPrices()
        // An unknown choice id returns false before any transaction is opened.
        if (masterChoices().none { it.id == choiceId }) return false
        val db = writableDatabase
        db.beginTransaction()
        try {
            prices.forEach { (action, value) ->
                if ((action !in listOf("NO", "ADD", "EXTRA", "SUB", "LIGHT", "ON SIDE")) || value.priceCents < 0) throw IllegalArgumentException("Invalid action price")
                // REPLACE on (choice_id, action) overwrites only the actions present in prices;
                // rows for other actions are kept.
                db.insertWithOnConflict("master_modifier_action_price", null, ContentValues().apply {
                    put("choice_id", choiceId); put("action", action)
                    put("enabled", if (value.enabled) 1 else 0); put("price_cents", value.priceCents)
                }, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.update("master_modifier_choice", ContentValues().apply {
                // Enabled keys are joined in insertion order, e.g. NO and ADD enabled with ADD at
                // 150 cents gives actions "NO,ADD" and price 1.5. Without an ADD entry, price
                // becomes 0.0.
                put("actions", prices.filterValues { it.enabled }.keys.joinToString(",")); put("price", (prices["ADD"]?.priceCents ?: 0) / 100.0)
            }, "id=?", arrayOf(choiceId.toString()))
            db.setTransactionSuccessful()
        } finally { db.endTransaction(); settingsChanged() }
        // The name is read again after commit; if the choice is gone, true is returned without
        // marking anything dirty.
        val name = masterChoices().firstOrNull { it.id == choiceId }?.name ?: return true
        // The same choice name may appear in several groups; every matching option is marked dirty.
        ActionPrices.markDirty(this, modifierGroups().flatMap { modifierOptions(it.id) }
            .filter { it.name.equals(name, true) }.map { it.id })
        return true
    }

    fun saveMenuTaxonomyDraft() {
        val db = writableDatabase
        db.beginTransaction()
        try {
            // Both saved tables are emptied first so the copy fully replaces them; categories are
            // inserted before groups so group rows find their parent.
            db.execSQL("DELETE FROM menu_reporting_category_saved")
            db.execSQL("DELETE FROM menu_group_saved")
            // SELECT * copies columns by position, so draft and saved tables must keep the same
            // column order. ids are copied verbatim, so menu_group_saved.category_id still points
            // at the matching saved category.
            db.execSQL("INSERT INTO menu_reporting_category_saved SELECT * FROM menu_reporting_category_draft")
            db.execSQL("INSERT INTO menu_group_saved SELECT * FROM menu_group_draft")
            db.setTransactionSuccessful()
        } finally { db.endTransaction(); settingsChanged() }
    }

    fun saveOrder(id: Long?, orderNo: String, lines: List<Line>, total: Double, orderId: String?, orderNote: String): Long {
        // One JSON object per line, with its modifiers nested under "mods".
        val json = JSONArray().also { joinGroup -> lines.forEach { line ->
            val joined = JSONArray(); line.mods.forEach { joined.put(JSONObject().put("optionId", it.optionId).put("groupId", it.groupId).put("groupName", it.groupName).put("name", it.name).put("action", it.action).put("basePrice", it.basePrice).put("chargedPrice", it.chargedPrice).put("displayMode", it.displayMode)) }
            joinGroup.put(JSONObject().put("itemId", line.item.id).put("name", line.item.name).put("price", line.item.price).put("category", line.item.category).put("route", line.item.route).put("mods", joined).put("note", line.note).put("discount", line.discount).put("sentToKitchen", line.sentToKitchen).put("lineId", line.id).put("qty", LiveV2Codec.qty(line)))
        } }
        val now = System.currentTimeMillis(); val values = ContentValues().apply { put("order_no", orderNo); put("payload", json.toString()); put("total", total); put("updated_at", now); put("status", orderId); put("order_note", orderNote) }
        return if (id == null) { values.put("created_at", now); writableDatabase.insert("open_order", null, values) } else { writableDatabase.update("open_order", values, "id=?", arrayOf(id.toString())); id }
    }

    /** Saves the order and queues one kitchen ticket per distinct printer in a single SQLite
     *  transaction, so both are committed together or not at all. */
    fun saveOrderAndQueue(
        id: Long?, orderNo: String, lines: List<Line>, total: Double, orderId: String?,
        orderNote: String, printerIds: List<Long>,
        indices: List<String>, orderInfo: String, cashier: String,
    ): Long {
        val db = writableDatabase
        db.beginTransaction()
        try {
            // saveOrder uses the same writableDatabase connection, so its insert or update joins
            // this transaction and is rolled back with the queue rows.
            val saved = saveOrder(id, orderNo, lines, total, orderId, orderNote)
            if (saved <= 0) throw IllegalArgumentException("Unable to save order")
            // toSet gives one ticket per printer even if an id is repeated. With empty indices the
            // order is still saved but nothing is queued.
            if (indices.isNotEmpty()) for (pid in printerIds.toSet()) {
                val now = System.currentTimeMillis()
                val queued = db.insert("kitchen_print_queue", null, ContentValues().apply {
                    // Indices are stored comma-joined, e.g. ["0","2"] becomes "0,2".
                    put("order_id", saved); put("printer_id", pid); put("line_indices", indices.joinToString(","))
                    put("order_no", orderNo); put("order_info", orderInfo); put("cashier", cashier)
                    put("state", "PENDING"); put("created_at", now); put("updated_at", now)
                })
                if (queued <= 0) throw IllegalArgumentException("Unable to queue kitchen ticket")
            }
            db.setTransactionSuccessful()
            return saved
        } finally {
            db.endTransaction()
            // This runs on rollback too, so the setting cache is cleared whether or not the commit
            // happened.
            settingsChanged()
        }
    }

    /** Replaces the multi-tender payment checklist for a held/updated order. */
    fun saveOrderPayments(orderId: Long, payments: List<Pair<String, Number>>) {
        // The whole list is stored as one JSON setting per order, so each call replaces the
        // earlier checklist. Amounts become doubles, e.g. 5 is stored as 5.0.
        setSetting("payments_order_$orderId", JSONArray().also { payments.forEach { (method, amount) -> it.put(JSONObject().put("method", method).put("amount", amount.toDouble())) } }.toString())
    }

    /** Returns null on success, otherwise a short validation message. */
    fun savePrinterDetails(
        id: Long?, name: String, ip: String, port: Int, role: String, model: String,
    ): String? {
        // Trimmed values shadow the parameters, so stored name and ip never keep outer spaces.
        val name = name.trim(); val ip = ip.trim()
        if (name.isBlank()) return "Enter a printer name"
        if (role !in listOf("Kitchen", "Bar", "Receipt")) return "Choose Kitchen, Bar, or Receipt"
        if (model !in listOf("TM-U220", "TM-T20")) return "Choose a supported printer model"
        if (port !in 1..65535) return "Port must be between 1 and 65535"
        val ipv4 = Pattern.compile("^(\\d{1,3}\\.){3}\\d{1,3}$")
        if (!ipv4.matcher(ip).matches() || ip.split(".").any { it.toIntOrNull()?.let { n -> n in 0..255 } != true }) return "Enter a valid IPv4 address"
        // The printer being edited is left out, so re-saving it does not count against its own
        // role limits.
        val rows = printers().filter { id == null || it.id != id }
        if (role == "Kitchen" && rows.count { it.role == "Kitchen" } >= 5) return "Maximum five kitchen printers"
        if (role == "Receipt" && rows.any { it.role == "Receipt" }) return "Only one Receipt/Check printer is supported"
        val values = ContentValues().apply { put("name", name); put("ip", ip); put("port", port); put("role", role) }
        val saved = if (id == null) writableDatabase.insert("printer", null, values)
        else { writableDatabase.update("printer", values, "id=?", arrayOf(id.toString())); id }
        // insert returns -1 on failure, such as a repeated ip under its UNIQUE constraint.
        if (saved < 0) return "Could not save printer"
        // The model is not a printer column; it is kept as a setting keyed by the row id, which on
        // update is the given id.
        setSetting("printer_model_$saved", model)
        return null
    }

    fun setChoiceOrderMode(choiceId: Long, mode: String) {
        // Any mode other than "AZ" is stored as MANUAL.
        setSetting("choice_order:$choiceId:mode", if (mode == "AZ") "AZ" else "MANUAL")
    }

    fun setGroupAssigned(itemName: String, groupId: Long, assigned: Boolean, displayMode: String, displayOrder: Int) {
        // REPLACE on the (item_id, group_id) key overwrites display mode and order for an existing
        // assignment.
        if (assigned) writableDatabase.insertWithOnConflict(
            "item_modifier_group", null,
            ContentValues().apply {
                put("item_id", itemName)
                put("group_id", groupId)
                put("display_mode", displayMode)
                put("display_order", displayOrder)
            },
            SQLiteDatabase.CONFLICT_REPLACE
        )
        else writableDatabase.delete("item_modifier_group", "item_id=? AND group_id=?", arrayOf(itemName, groupId.toString()))
        // The push is queued for both assigning and unassigning.
        queueMenuPush(itemName)
    }

    fun setGroupMode(groupId: Long, itemId: String, mode: String) {
        val values = ContentValues().apply { put("display_mode", mode) }
        writableDatabase.update("item_modifier_group", values, "item_id=? AND group_id=?", arrayOf(itemId, groupId.toString()))
        queueMenuPush(itemId)
    }

    fun setGroupOrder(order: Int, groupId: Long, itemName: String) {
        val values = ContentValues().apply { put("display_order", order) }
        writableDatabase.update("item_modifier_group", values, "item_id=? AND group_id=?", arrayOf(itemName, groupId.toString()))
        queueMenuPush(itemName)
    }

    fun setItemDefaultChoice(itemName: String, groupId: Long, optionId: Long, selected: Boolean) {
        // The table is created on first use; IF NOT EXISTS makes later calls a no-op.
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS item_modifier_default_choice(item_id TEXT NOT NULL,group_id INTEGER NOT NULL,option_id INTEGER NOT NULL,PRIMARY KEY(item_id,group_id,option_id))")
        // IGNORE makes selecting an already selected default a no-op.
        if (selected) writableDatabase.insertWithOnConflict("item_modifier_default_choice", null, ContentValues().apply { put("item_id", itemName); put("group_id", groupId); put("option_id", optionId) }, SQLiteDatabase.CONFLICT_IGNORE)
        else writableDatabase.delete("item_modifier_default_choice", "item_id=? AND group_id=? AND option_id=?", arrayOf(itemName, groupId.toString(), optionId.toString()))
        queueMenuPush(itemName)
    }

    /** Hides or shows items by toggling their active flag; the rows themselves are kept. */
    fun setItemHidden(ids: Collection<String>, hidden: Boolean) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            ids.forEach { db.execSQL("UPDATE menu_item SET active=? WHERE id=?", arrayOf(if (hidden) 0 else 1, it)) }
            db.setTransactionSuccessful()
        } finally { db.endTransaction(); settingsChanged() }
        // Menu pushes are queued only after the transaction ends without an exception, one per id.
        ids.forEach { queueMenuPush(it) }
    }


    fun setMenuOrderMode(category: String, mode: String) {
        // Any mode other than "AZ" is stored as MANUAL.
        setSetting("menu_order:$category:mode", if (mode == "AZ") "AZ" else "MANUAL")
    }

    fun setOrderStatus(id: Long, status: String) {
        writableDatabase.update(
            "open_order",
            ContentValues().apply {
                put("status", status)
                put("updated_at", System.currentTimeMillis())
            },
            "id=?",
            arrayOf(id.toString())
        )
    }

    fun setSetting(k: String, v: String) {
        val db = writableDatabase
        db.insertWithOnConflict("app_setting", null, ContentValues().apply {
            put("k", k); put("v", v)
        }, SQLiteDatabase.CONFLICT_REPLACE)
        sc.gen.incrementAndGet()
        // Inside a transaction the cache entry is dropped, not filled, so a rollback cannot leave
        // a cached value the table no longer holds. The generation bump stops any read already
        // under way from caching its older result.
        if (db.inTransaction()) sc.map.remove(k)
        else sc.map[k] = Optional.of(v)
    }

    fun setting(k: String, default: String): String {
        // Station overrides from ManagerSwitch win over both the stored value and the cache; all
        // other keys fall through to the stored value.
        when { k == "station_kind" && ManagerSwitch.active() == "DRIVETHRU" -> return "DRIVE THRU"
               k == "station_kind" && ManagerSwitch.active() == "COUNTER" -> return "FOR HERE"
               k == "station_recall_type" && ManagerSwitch.active() == "DRIVETHRU" -> return "DRIVE THRU"
               k == "station_recall_type" && ManagerSwitch.active() == "COUNTER" -> return "ALL TYPES"
        }
        return settingStored(k, default)
    }
    /** Reads the stored setting (through the cache), without the station overrides applied by [setting]. */
    fun settingStored(k: String, default: String): String {
        val cached = sc.map[k]
        // A key cached as absent returns this call's default, so callers passing different
        // defaults each get their own.
        if (cached != null) return if (cached.isPresent) cached.get() else default
        val gen = sc.gen.get()
        val v = readableDatabase.rawQuery("SELECT v FROM app_setting WHERE k=?", arrayOf(k)).use {
            if (it.moveToFirst()) it.getString(0) else null
        }
        // Cache the value only outside a transaction and only if no write bumped the generation
        // since the read began. Otherwise a write landing between the query and this store would
        // be hidden by the older value. A missing key is cached as an empty Optional, so later
        // misses skip the query.
        if (!readableDatabase.inTransaction() && sc.gen.get() == gen) sc.map[k] = Optional.ofNullable(v)
        return v ?: default
    }

    fun settingsChanged() { sc.gen.incrementAndGet(); sc.map.clear(); choicesChanged() }
}
