package com.tordetix.v1

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.json.JSONArray
import org.json.JSONObject

// This file shows part 8 of 10 of the TordetixDb class. The other parts hold the rest of its members.
// This part deals with reading and writing orders, devices, printers, menu items and the push queues.
// Members used here that are declared in other parts:
//   fun businessDateNow(): LocalDate
//   fun displayOrder(list: ArrayList<T>, s: String, function: (T) -> Any?, function1: (T) -> Any?): List<T>
//   fun itemDefaultChoiceIds(l: Long, itemId: String): LinkedHashSet<String>
//   fun setSetting(k: String, v: String)
//   fun setting(k: String, s: String): String
//   fun settingsChanged()
class TordetixDb(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int) :
    SQLiteOpenHelper(context, name, factory, version) {

    /**
     * Returns an empty list when the stored JSON cannot be parsed.
     */
    fun orderPayments(orderId: Long): List<Pair<String, Double>> {
        return try {
            val array = JSONArray(setting("payments_order_$orderId", "[]"))
            val list = ArrayList<Pair<String, Double>>()
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                val method = obj.optString("method")
                val amount = obj.optDouble("amount", 0.0)
                // Drops entries that have a blank method or an amount of zero or less. Non-object
                // array elements were already skipped.
                if (!method.isBlank() && !(amount <= 0.0)) {
                    list.add(Pair(method, amount))
                }
            }
            list
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun orderedMenuItems(category: String, items: List<MenuItem>): List<MenuItem> {
        val list = ArrayList<MenuItem>()
        for (item in items) {
            if (item.category == category) {
                list.add(item)
            }
        }
        return displayOrder(list, "menu_order:$category", { it.id }, { it.name })
    }

    /**
     * A null status or "ALL" returns every order. Rows come back with the most recently updated
     * first.
     */
    fun orders(status: String?): ArrayList<OpenOrder> {
        val list = ArrayList<OpenOrder>()
        val where = if (status != null && status != "ALL") " WHERE status=?" else ""
        // When there is no WHERE clause, the argument array must be null, because the number of
        // bound arguments has to match the placeholders.
        val args = if (where.isBlank()) null else arrayOf(status)
        readableDatabase.rawQuery(
            "SELECT id,order_no,payload,total,created_at,updated_at,status,order_note FROM open_order" +
                where + " ORDER BY updated_at DESC", args
        ).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(
                    OpenOrder(
                        cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getDouble(3),
                        cursor.getLong(4), cursor.getLong(5), cursor.getString(6), cursor.getString(7)
                    )
                )
            }
        }
        return list
    }

    fun pairedDevices(): ArrayList<PairedDevice> {
        val list = ArrayList<PairedDevice>()
        readableDatabase.rawQuery("SELECT id,name,role,token,active,last_seen FROM paired_device ORDER BY name", null)
            .use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(
                        PairedDevice(
                            cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                            cursor.getInt(4) == 1, cursor.getLong(5)
                        )
                    )
                }
            }
        return list
    }

    fun pendingMenuPush(): ArrayList<Triple<String, JSONObject, Long>> {
        // Creating the table here lets a read run before anything has been queued. Otherwise the
        // SELECT would fail on a missing table.
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS menu_push(item_id TEXT PRIMARY KEY,payload TEXT NOT NULL,queued_at INTEGER NOT NULL)")
        val list = ArrayList<Triple<String, JSONObject, Long>>()
        // Gives at most 200 entries per call, oldest first. Later entries wait for a following
        // call.
        readableDatabase.rawQuery("SELECT item_id,payload,queued_at FROM menu_push ORDER BY queued_at LIMIT 200", null)
            .use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(Triple(cursor.getString(0), JSONObject(cursor.getString(1)), cursor.getLong(2)))
                }
            }
        return list
    }

    /**
     * Keeps the updated_at DESC order that orders(null) produces.
     */
    fun pendingShiftOrders(): ArrayList<OpenOrder> {
        val list = ArrayList<OpenOrder>()
        for (order in orders(null)) {
            if (order.status == "OPEN" || order.status == "HOLD") {
                list.add(order)
            }
        }
        return list
    }

    fun printers(): ArrayList<PrinterConfig> {
        val list = ArrayList<PrinterConfig>()
        readableDatabase.rawQuery("SELECT id,name,ip,port,role FROM printer ORDER BY role,name", null).use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                val name: String = cursor.getString(1)
                val ip: String = cursor.getString(2)
                val port = cursor.getInt(3)
                val role: String = cursor.getString(4)
                // Falls back to a fixed default model when no printer_model_<id> setting exists.
                val model = setting("printer_model_$id", "TM-T20")
                list.add(PrinterConfig(id, name, ip, port, role, model))
            }
        }
        return list
    }

    fun publishSavedMenuTaxonomy() {
        val db = writableDatabase
        // Both tables are cleared and refilled in one transaction, so readers never see a partly
        // published set. SELECT * needs the saved and published tables to have matching column
        // layouts.
        db.beginTransaction()
        try {
            db.execSQL("DELETE FROM menu_reporting_category")
            db.execSQL("DELETE FROM menu_group_published")
            db.execSQL("INSERT INTO menu_reporting_category SELECT * FROM menu_reporting_category_saved")
            db.execSQL("INSERT INTO menu_group_published SELECT * FROM menu_group_saved")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            // Runs even when the copy fails. The exception still propagates, so the two settings
            // below are written only after a successful publish.
            settingsChanged()
        }
        setSetting("menu_publish_at", "")
        setSetting("menu_last_published_at", System.currentTimeMillis().toString())
    }

    fun publishedMenuGroupNames(): ArrayList<String> {
        val list = ArrayList<String>()
        readableDatabase.rawQuery("SELECT name FROM menu_group_published ORDER BY sort_order,name", null).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
        }
        return list
    }

    fun queueGroupPush(groupId: Long) {
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS mod_push(k TEXT PRIMARY KEY,payload TEXT NOT NULL,queued_at INTEGER NOT NULL)")
        val payload = readableDatabase.rawQuery(
            "SELECT id,name,required,min_select,max_select,free_count,display_order FROM modifier_group WHERE id=?",
            arrayOf(groupId.toString())
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                JSONObject().put("id", cursor.getLong(0)).put("name", cursor.getString(1))
                    .put("required", cursor.getInt(2) == 1).put("min_select", cursor.getInt(3))
                    .put("max_select", cursor.getInt(4)).put("free_count", cursor.getInt(5))
                    .put("display_order", cursor.getInt(6))
            } else {
                // A missing group is queued as a deletion marker, so the receiver can drop it.
                JSONObject().put("id", groupId).put("deleted", true)
            }
        }
        val values = ContentValues()
        // The "G:" prefix keeps group keys apart from the "O:" option keys that share the mod_push
        // table.
        values.put("k", "G:$groupId")
        values.put("payload", payload.toString())
        values.put("queued_at", System.currentTimeMillis())
        // REPLACE keeps one entry per key, holding the latest payload and a refreshed queued_at.
        writableDatabase.insertWithOnConflict("mod_push", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun queueMenuPush(itemId: String) {
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS menu_push(item_id TEXT PRIMARY KEY,payload TEXT NOT NULL,queued_at INTEGER NOT NULL)")
        val item = readableDatabase.rawQuery(
            "SELECT id,name,price,category,route,active FROM menu_item WHERE id=?", arrayOf(itemId)
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                JSONObject().put("id", cursor.getString(0)).put("name", cursor.getString(1))
                    .put("price", cursor.getDouble(2)).put("category", cursor.getString(3))
                    .put("route", cursor.getString(4) ?: "Kitchen").put("active", cursor.getInt(5))
            } else {
                null
            }
        }
        val payload = if (item == null) {
            JSONObject().put("id", itemId).put("deleted", true)
        } else {
            val groups = JSONArray()
            readableDatabase.rawQuery(
                "SELECT group_id,display_order,display_mode FROM item_modifier_group WHERE item_id=? ORDER BY display_order",
                arrayOf(itemId)
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    groups.put(
                        JSONObject().put("group_id", cursor.getLong(0))
                            .put("display_order", cursor.getInt(1)).put("display_mode", cursor.getString(2))
                            .put("included", JSONArray(itemDefaultChoiceIds(cursor.getLong(0), itemId).sorted()))
                    )
                }
            }
            // put returns the same object, so the item payload now also carries its groups.
            item.put("groups", groups)
        }
        val values = ContentValues()
        values.put("item_id", itemId)
        values.put("payload", payload.toString())
        values.put("queued_at", System.currentTimeMillis())
        writableDatabase.insertWithOnConflict("menu_push", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun queueOptionPush(optionId: Long) {
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS mod_push(k TEXT PRIMARY KEY,payload TEXT NOT NULL,queued_at INTEGER NOT NULL)")
        val payload = readableDatabase.rawQuery(
            "SELECT id,group_id,name,price,default_selected,allowed_actions,active FROM modifier_option WHERE id=?",
            arrayOf(optionId.toString())
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                JSONObject().put("id", cursor.getLong(0)).put("group_id", cursor.getLong(1))
                    .put("name", cursor.getString(2)).put("price", cursor.getDouble(3))
                    .put("default_selected", cursor.getInt(4) == 1)
                    .put("allowed_actions", cursor.getString(5) ?: "").put("active", cursor.getInt(6))
            } else {
                JSONObject().put("id", optionId).put("deleted", true)
            }
        }
        val values = ContentValues()
        values.put("k", "O:$optionId")
        values.put("payload", payload.toString())
        values.put("queued_at", System.currentTimeMillis())
        writableDatabase.insertWithOnConflict("mod_push", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        // Action prices are marked dirty only for an option that still exists.
        if (!payload.optBoolean("deleted")) {
            ActionPrices.markDirty(this, listOf(optionId))
        }
    }

    /**
     * Synchronized so two resets on this instance cannot interleave. Every delete and reseed
     * commits together or not at all.
     */
    @Synchronized
    fun resetTestTransactions() {
        val db = writableDatabase
        db.beginTransaction()
        try {
            for (table in listOf(
                "held_order", "open_order", "cashier_shift", "shift_tx", "shift_order_transfer",
                "z_report", "sync_order", "processed_event", "audit_log"
            )) {
                db.delete(table, null, null)
                // open_order keeps its id sequence
                if (table != "open_order") {
                    // Removing a table's sqlite_sequence row makes its AUTOINCREMENT ids start
                    // again from 1.
                    db.execSQL("DELETE FROM sqlite_sequence WHERE name=?", arrayOf(table))
                }
            }
            val patterns = listOf(
                "payments_order_%", "tax_exempt_order_%", "tax_rate_order_%", "tax_amount_order_%",
                "void_recorded_%", "shift_%", "z_%", "order_%", "receipt_sent_%", "lan_delivered_%",
                "lan_pending_batch_%", "lan_delivery_error_%", "server_last_z_seen", "gc_%",
                "lo_drawer_tx:%", "lo_pending_intent:%", "loyalty_phone_order_%"
            )
            // Builds "k LIKE ? OR k LIKE ? …" with one placeholder per pattern. Any key matching a
            // pattern is removed.
            db.delete("app_setting", patterns.joinToString(" OR ") { "k LIKE ?" }, patterns.toTypedArray())
            val operatingDate = businessDateNow().toString()
            val periodStart = System.currentTimeMillis().toString()
            // Reseeds the counters cleared above: order numbers restart at 101, and the operating
            // date and Z period start at now.
            for ((k, v) in listOf(
                Pair("next_order_no", "101"),
                Pair("operating_date", operatingDate),
                Pair("z_period_start", periodStart)
            )) {
                val values = ContentValues()
                values.put("k", k)
                values.put("v", v)
                db.insertWithOnConflict("app_setting", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            settingsChanged()
        }
    }

    /**
     * Returns null on success. Otherwise it returns a message and deletes nothing.
     */
    fun safeDeleteMenuItem(id: String): String? {
        // quote adds the surrounding quotes and escapes the id. For id abc, the search text
        // becomes "itemId":"abc". This only matches payloads written with no space after the
        // colon.
        val quoted = JSONObject.quote(id)
        for (table in listOf("open_order", "held_order")) {
            // LIKE only narrows the rows; the exact match is on the "itemId" key
            val used = readableDatabase.rawQuery("SELECT payload FROM $table WHERE payload LIKE ?", arrayOf("%$id%"))
                .use { cursor ->
                    var found = false
                    while (cursor.moveToNext()) {
                        val payload: String = cursor.getString(0)
                        if (payload.contains("\"itemId\":$quoted")) {
                            found = true
                            break
                        }
                    }
                    found
                }
            if (used) {
                return "This item was used in an order. HIDE it instead of deleting it."
            }
        }
        val db = writableDatabase
        db.beginTransaction()
        try {
            // Membership and modifier links are removed with the item, so no rows point at a
            // missing id.
            db.delete("menu_item_membership", "item_id=?", arrayOf(id))
            db.delete("item_modifier_group", "item_id=?", arrayOf(id))
            db.delete("menu_item", "id=?", arrayOf(id))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            settingsChanged()
        }
        // Runs after the commit. The lookup then finds no row and queues a deletion marker.
        queueMenuPush(id)
        return null
    }

    fun saveItem(item: MenuItem) {
        val category = item.category
        val id = item.id
        val db = writableDatabase
        db.beginTransaction()
        try {
            // The old category is read before the row is replaced, so the stale membership can be
            // removed below.
            val oldCategory = db.rawQuery("SELECT category FROM menu_item WHERE id=?", arrayOf(id)).use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
            // an existing item keeps its active flag
            val active = db.rawQuery("SELECT active FROM menu_item WHERE id=?", arrayOf(id)).use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(0) else 1
            }
            val values = ContentValues()
            values.put("id", id)
            values.put("name", item.name)
            values.put("price", item.price)
            values.put("category", category)
            values.put("route", item.route)
            values.put("active", active)
            // REPLACE deletes any existing row with this id and inserts the new values.
            db.insertWithOnConflict("menu_item", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            // IGNORE leaves an existing membership for the same category untouched.
            db.execSQL(
                "INSERT OR IGNORE INTO menu_item_membership(item_id,group_name) VALUES(?,?)",
                arrayOf(id, category)
            )
            if (oldCategory != null && oldCategory != category) {
                db.delete("menu_item_membership", "item_id=? AND group_name=?", arrayOf(id, oldCategory))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            settingsChanged()
        }
        // Queued after the commit, so the payload reflects the saved row.
        queueMenuPush(id)
    }
}
