package com.tordetix.v1

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import org.json.JSONArray
import org.json.JSONObject

class TordetixDb(c: Context, name: String, version: Int) : SQLiteOpenHelper(c, name, null, version) {
    companion object {
        /**
         * Called after each shift transaction is recorded. It may be invoked on any thread that
         * writes.
         */
        @Volatile @JvmField var onShiftChanged: (() -> Unit)? = null
    }

    /**
     * The push is queued only for a positive row id; insert returns -1 on failure.
     */
    fun addModifierGroup(name: String): Long { val v = ContentValues(); v.put("id", nextMenuId()); v.put("name", name); v.put("required", 0); v.put("min_select", 0); v.put("max_select", 99); v.put("free_count", 0); val id = writableDatabase.insert("modifier_group", null, v); if (id > 0) queueGroupPush(id); return id }

    fun addModifierOption(groupId: Long, name: String, price: Double, defaultSelected: Boolean, allowed: String?) { val v = ContentValues(); v.put("id", nextMenuId()); v.put("group_id", groupId); v.put("name", name); v.put("price", price); v.put("default_selected", if (defaultSelected) 1 else 0); v.put("allowed_actions", allowed); val id = writableDatabase.insert("modifier_option", null, v); if (id > 0) queueOptionPush(id) }

    // ─── Shifts ───────────────────────────────────────────────────────
    fun addShiftTx(type: String, amount: Double, orderNo: String, details: String) { activeShift()?.let { writableDatabase.insert("shift_tx", null, ContentValues().apply { put("shift_id", it.id); put("type", type); put("amount", amount); put("order_no", orderNo); put("details", details); put("created_at", System.currentTimeMillis()) }); onShiftChanged?.invoke() } }
    // ─── Menu list ────────────────────────────────────────────────────

    fun allMenuItems(): ArrayList<Pair<MenuItem, Boolean>> { val out = ArrayList<Pair<MenuItem, Boolean>>(); readableDatabase.rawQuery("SELECT id,name,price,category,route,active FROM menu_item ORDER BY name COLLATE NOCASE", null).use { c -> while (c.moveToNext()) out.add(MenuItem(c.getString(0), c.getString(1), c.getDouble(2), c.getString(3), c.getString(4)) to (c.getInt(5) == 1)) }; return out }

    // ─── Master menu ─────────────────────────────────────────────────

    fun applyMasterMenu(snapshot: JSONObject, revision: Int): String {
        val items = snapshot.optJSONArray("items") ?: throw IllegalArgumentException("Missing items")
        val groups = snapshot.optJSONArray("modifier_groups") ?: throw IllegalArgumentException("Missing modifier groups")
        val options = snapshot.optJSONArray("modifier_options") ?: throw IllegalArgumentException("Missing modifier options")
        val links = snapshot.optJSONArray("item_modifier_groups") ?: throw IllegalArgumentException("Missing assignments")
        // At least one item is required. The i == 0 writes below store menu_format, price_rules
        // and pizza_config only through the first item.
        if (revision < 1 || items.length() == 0) throw IllegalArgumentException("No published menu to apply")
        val itemIds = linkedSetOf<String>(); val groupIds = linkedSetOf<Long>(); val optionIds = linkedSetOf<Long>()
        // Every check runs before the first write, so a rejected snapshot leaves the database
        // untouched. A missing field throws from the JSON getters instead.
        for (i in 0 until items.length()) { val it = items.getJSONObject(i); val id = it.getString("id"); val itemName = it.getString("name"); val itemCategory = it.getString("category"); require(id.isNotBlank() && itemName.isNotBlank() && itemCategory.isNotBlank() && itemIds.add(id)) { "Invalid or duplicate menu item" }; if (it.getDouble("price") < 0) throw IllegalArgumentException("Negative item price") }
        for (i in 0 until groups.length()) { val g = groups.getJSONObject(i); val id = g.getLong("id"); require(id > 0 && groupIds.add(id) && g.getString("name").isNotBlank()) { "Invalid modifier group" } }
        for (i in 0 until options.length()) { val o = options.getJSONObject(i); val id = o.getLong("id"); require(id > 0 && optionIds.add(id) && o.getLong("group_id") in groupIds && !(o.getDouble("price") < 0)) { "Invalid modifier option" } }
        val linkKeys = linkedSetOf<String>(); for (i in 0 until links.length()) { val l = links.getJSONObject(i); val item = l.getString("item_id"); val group = l.getLong("group_id"); require(item in itemIds && group in groupIds && linkKeys.add("$item:$group")) { "Invalid modifier assignment" } }
        // Created outside the transaction because the apply reads and writes it. IF NOT EXISTS
        // makes the call repeatable.
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS item_modifier_default_choice(item_id TEXT NOT NULL,group_id INTEGER NOT NULL,option_id INTEGER NOT NULL,PRIMARY KEY(item_id,group_id,option_id))")
        // Read before the transaction opens, so items queued during the apply don't count. Items
        // whose ids appear here keep their local default choices.
        val pendingIds = pendingMenuPush().map { it.first }.toSet(); val pendingModifierItems = linkedSetOf<String>()
        // settingsChanged and the Pizza cache clear run in finally, so they fire even after a
        // rollback.
        writableDatabase.beginTransaction()
        try {
            // Items missing from the snapshot stay in the table but inactive. Item-to-group
            // assignments are fully rebuilt from the snapshot's links.
            writableDatabase.execSQL("UPDATE menu_item SET active=0"); writableDatabase.delete("item_modifier_group", null, null)
            for (i in 0 until items.length()) { val it = items.getJSONObject(i); val itemId = it.getString("id"); val category = it.getString("category")
                writableDatabase.insertWithOnConflict("menu_item", null, ContentValues().apply { put("id", itemId); put("name", it.getString("name")); put("price", it.getDouble("price")); put("category", category); put("route", it.optString("route", "Kitchen")); put("active", it.optInt("active", 1)) }, SQLiteDatabase.CONFLICT_REPLACE)
                if (i == 0) writableDatabase.insertWithOnConflict("app_setting", null, ContentValues().apply { put("k", "menu_format"); put("v", "3") }, SQLiteDatabase.CONFLICT_REPLACE)
                if (i == 0) writableDatabase.insertWithOnConflict("app_setting", null, ContentValues().apply { put("k", "price_rules"); put("v", (snapshot.optJSONArray("price_rules") ?: JSONArray()).toString()) }, SQLiteDatabase.CONFLICT_REPLACE)
                writableDatabase.insertWithOnConflict("app_setting", null, ContentValues().apply { put("k", "meal_price_$itemId"); put("v", it.optDouble("meal_price", 4.99).toString()) }, SQLiteDatabase.CONFLICT_REPLACE)
                // Any nonzero flag is stored as "1", zero as "0".
                listOf(Pair("ask_price", it.optInt("ask_price", 0)), Pair("ask_desc", it.optInt("ask_desc", 0)), Pair("ask_mgr", it.optInt("ask_mgr", 0))).forEach { (k, v) -> writableDatabase.insertWithOnConflict("app_setting", null, ContentValues().apply { put("k", "${k}_$itemId"); put("v", if (v != 0) 1.toString() else 0.toString()) }, SQLiteDatabase.CONFLICT_REPLACE) }
                writableDatabase.insertWithOnConflict("app_setting", null, ContentValues().apply { put("k", "pizza_item_$itemId"); put("v", it.optJSONObject("pizza")?.toString() ?: "") }, SQLiteDatabase.CONFLICT_REPLACE)
                if (i == 0) writableDatabase.insertWithOnConflict("app_setting", null, ContentValues().apply { put("k", "pizza_config"); put("v", snapshot.optJSONObject("pizza")?.toString() ?: "") }, SQLiteDatabase.CONFLICT_REPLACE)
                // Leaves the item a member of exactly one group, its snapshot category.
                writableDatabase.delete("menu_item_membership", "item_id=?", arrayOf(itemId)); writableDatabase.execSQL("INSERT OR IGNORE INTO menu_item_membership(item_id,group_name) VALUES(?,?)", arrayOf(itemId, category))
                // A new category gets the FOOD reporting category and sort order 999. Existing
                // rows keep their values.
                writableDatabase.execSQL("INSERT OR IGNORE INTO menu_group_published(name,reporting_category,sort_order) VALUES(?, 'FOOD', 999)", arrayOf(category)) }
            val categoryNames = (0 until items.length()).map { items.getJSONObject(it).getString("category") }.toSet()
            // Categories no snapshot item uses are dropped from all three group tables. For
            // example, categories {Burgers, Drinks} build "NOT IN (?,?)".
            listOf("menu_group_published", "menu_group_draft", "menu_group_saved").forEach { writableDatabase.execSQL("DELETE FROM $it WHERE name NOT IN (${categoryNames.joinToString(",") { "?" }})", categoryNames.toTypedArray()) }
            for (i in 0 until groups.length()) { val g = groups.getJSONObject(i); writableDatabase.insertWithOnConflict("modifier_group", null, ContentValues().apply { put("id", g.getLong("id")); put("name", g.getString("name")); put("required", g.optInt("required", 0)); put("min_select", g.optInt("min_select", 0)); put("max_select", g.optInt("max_select", 99)); put("free_count", g.optInt("free_count", 0)); put("display_order", g.optInt("display_order", 0)) }, SQLiteDatabase.CONFLICT_REPLACE) }
            // Options left out of the snapshot stay inactive. Groups are only upserted, never
            // deactivated.
            writableDatabase.execSQL("UPDATE modifier_option SET active=0")
            for (i in 0 until options.length()) { val o = options.getJSONObject(i); writableDatabase.insertWithOnConflict("modifier_option", null, ContentValues().apply { put("id", o.getLong("id")); put("group_id", o.getLong("group_id")); put("name", o.getString("name")); put("price", o.getDouble("price")); put("default_selected", o.optInt("default_selected", 0)); put("allowed_actions", o.optString("allowed_actions", "ADD")); put("active", o.optInt("active", 1)) }, SQLiteDatabase.CONFLICT_REPLACE) }
            for (i in 0 until links.length()) { val l = links.getJSONObject(i); writableDatabase.insertWithOnConflict("item_modifier_group", null, ContentValues().apply { put("item_id", l.getString("item_id")); put("group_id", l.getLong("group_id")); put("display_order", l.optInt("display_order", 0)); put("display_mode", l.optString("display_mode", "STANDARD")) }, SQLiteDatabase.CONFLICT_REPLACE)
                // When "included" is present, the snapshot's choices replace the local ones for
                // that item and group, unless the item was queued for push before the apply. Then
                // the local choices win.
                val item = l.getString("item_id"); val group = l.getLong("group_id")
                // Without "included", local default choices are kept and their item is pushed back afterwards
                if (!l.has("included")) { if (writableDatabase.rawQuery("SELECT 1 FROM item_modifier_default_choice WHERE item_id=? AND group_id=? LIMIT 1", arrayOf(item, group.toString())).use { it.moveToFirst() }) pendingModifierItems.add(item) } else if (item !in pendingIds) { writableDatabase.delete("item_modifier_default_choice", "item_id=? AND group_id=?", arrayOf(item, group.toString())); val included = l.optJSONArray("included") ?: JSONArray(); for (j in 0 until included.length()) writableDatabase.insertWithOnConflict("item_modifier_default_choice", null, ContentValues().apply { put("item_id", item); put("group_id", group); put("option_id", included.getLong(j)) }, SQLiteDatabase.CONFLICT_IGNORE) } }
            // Written inside the transaction, so the stored revision advances only if every other
            // write commits.
            writableDatabase.insertWithOnConflict("app_setting", null, ContentValues().apply { put("k", "master_menu_revision"); put("v", revision.toString()) }, SQLiteDatabase.CONFLICT_REPLACE)
            writableDatabase.setTransactionSuccessful()
        } finally { writableDatabase.endTransaction(); settingsChanged(); Pizza.cache.clear() }
        // Pushes are queued only after a commit; an exception skips this line.
        pendingModifierItems.forEach { queueMenuPush(it) }; return "Applied revision $revision: ${items.length()} items, ${groups.length()} groups, ${options.length()} options, ${links.length()} links"
    }
}
