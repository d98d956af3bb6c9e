package com.tordetix.v1

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractPersistentList

class TordetixDb(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int, val cc: ChoiceCache) : SQLiteOpenHelper(context, name, factory, version) {
    var idSeq = 0

    fun masterActionPrices(optionId: Long): Map<String, Double> {
        // Inside a transaction the query can see uncommitted rows that may still roll back, so the
        // result is returned without touching the cache.
        if (readableDatabase.inTransaction()) return loadMasterActionPrices(optionId)
        cc.prices[optionId]?.let { return it }
        // The generation is read before the query so that an invalidation landing mid-load keeps
        // this result out of the cache.
        val v0 = cc.gen.get()
        val fresh = loadMasterActionPrices(optionId)
        // Cache only when no invalidation happened while loading.
        if (!readableDatabase.inTransaction() && cc.gen.get() == v0) cc.prices[optionId] = fresh
        return fresh
    }

    fun masterChoices(): List<MasterChoice> {
        if (readableDatabase.inTransaction()) return loadMasterChoices()
        cc.masters?.let { return it }
        val v0 = cc.gen.get()
        val fresh = loadMasterChoices()
        // Cache only when no invalidation happened while loading.
        if (!readableDatabase.inTransaction() && cc.gen.get() == v0) cc.masters = fresh
        return fresh
    }

    fun menu(): ArrayList<MenuItem> = readableDatabase.rawQuery(
        "SELECT i.id,i.name,i.price,m.group_name,i.route FROM menu_item i " +
            "JOIN menu_item_membership m ON m.item_id=i.id " +
            "WHERE i.active=1 ORDER BY m.group_name,i.name COLLATE NOCASE", null
    ).use { c ->
        val raw = ArrayList<MenuItem>()
        while (c.moveToNext()) raw.add(MenuItem(c.getString(0), c.getString(1), c.getDouble(2), c.getString(3), c.getString(4)))
        raw
    }.groupBy { it.category }.toSortedMap()
        .flatMapTo(ArrayList()) { (cat, items) -> orderedMenuItems(cat, items) }

    fun menuItemById(id: String): MenuItem? = readableDatabase.rawQuery(
        "SELECT id,name,price,category,route FROM menu_item WHERE id=? AND active=1",
        arrayOf(id)
    ).use { c ->
        if (c.moveToFirst()) MenuItem(c.getString(0), c.getString(1), c.getDouble(2), c.getString(3), c.getString(4))
        else null
    }

    fun menuOrderMode(category: String): String =
        setting("menu_order:$category:mode", "MANUAL")

    fun missingRequired(lines: AbstractPersistentList<Line>):
        Triple<Line, String, Long>? {
        for (l in lines) {
            // Lines already sent to the kitchen are never blocked by this check.
            if (l.sentToKitchen) continue
            val item = l.item
            val groups = groupAssignments(item.id)
            val hidden = ShowWhen.hidden(this, l, groups)
            for (a in groups) {
                if (a.mode != "STANDARD") continue
                val g = a.group; if (!g.required) continue
                // Groups hidden by ShowWhen for this line are not enforced.
                val gid = g.id; if (gid in hidden) continue
                val defaults = itemDefaultChoiceIds(gid, item.id)
                // Defaults count as selected unless the line explicitly removes them.
                val keptDefaults = defaults.count { d ->
                    l.mods.none { it.groupId == gid && it.optionId == d && it.action == "NO" }
                }
                // Defaults are left out here because keptDefaults already counts them, so
                // re-adding a default is not counted twice.
                val added = l.mods.count { it.groupId == gid && it.action != "NO" && it.optionId !in defaults }
                // A required group needs at least one selection even when its min is 0. For
                // example, defaults {5,6}, a NO on 5 and an added 9 give 1 + 1 = 2 selections.
                if (keptDefaults + added < maxOf(1, g.min)) return Triple(l, g.name, gid)
            }
        }
        return null
    }

    fun modifierGroups(): ArrayList<ModifierGroupRow> = readableDatabase.rawQuery(
        "SELECT id,name,required,min_select,max_select,free_count FROM modifier_group ORDER BY display_order,id",
        null
    ).use { c ->
        val out = ArrayList<ModifierGroupRow>()
        while (c.moveToNext()) out.add(ModifierGroupRow(c.getLong(0), c.getString(1), c.getInt(2) == 1, c.getInt(3), c.getInt(4), c.getInt(5)))
        out
    }

    fun modifierOptions(groupId: Long): List<ModifierOptionRow> = readableDatabase.rawQuery(
        "SELECT id,group_id,name,price,default_selected,allowed_actions FROM modifier_option WHERE group_id=? AND active=1 ORDER BY id",
        arrayOf(groupId.toString())
    ).use { c ->
        val raw = ArrayList<ModifierOptionRow>()
        while (c.moveToNext()) raw.add(ModifierOptionRow(c.getLong(0), c.getLong(1), c.getString(2), c.getDouble(3), c.getInt(4) == 1, c.getString(5)))
        displayOrder(raw, "choice_order:$groupId", { it.name }, { it.id.toString() })
    }

    fun moveGroupIn(groupId: String, given: ArrayList<Long>, idx: Int, d: Int) {
        // Moves past either end are ignored, so the first item cannot move up and the last cannot
        // move down.
        val to = idx + d; if (idx < 0 || idx >= given.size || to < 0 || to >= given.size) return
        val l = given.toMutableList(); l.add(to, l.removeAt(idx))
        // Every group is renumbered as 10, 20, 30 and so on, which keeps positions unique after
        // the swap.
        l.forEachIndexed { i, gid -> setGroupOrder((i + 1) * 10, gid, groupId) }
    }

    fun moveMenuItem(category: String, itemId: String, d: Int, given: List<MenuItem>? = null) {
        val list = (given ?: orderedMenuItems(category, menu())).toMutableList()
        val idx = list.indexOfFirst { it.id == itemId }; val to = idx + d
        if (idx < 0 || idx >= list.size || to < 0 || to >= list.size) return
        list.add(to, list.removeAt(idx))
        // When the caller passes a partial list, items it left out are appended after it so they
        // keep a place in the saved order.
        val tail = if (given == null) emptyList() else orderedMenuItems(category, menu()).filter { m -> list.none { it.id == m.id } }
        setSetting("menu_order:$category:ids", (list + tail).joinToString(",") { it.id })
        setMenuOrderMode(category, "MANUAL")
    }

    fun moveModifierChoice(groupId: Long, optionId: Long, d: Int) {
        val list = modifierOptions(groupId).toMutableList()
        val idx = list.indexOfFirst { it.id == optionId }; val to = idx + d
        if (idx < 0 || idx >= list.size || to < 0 || to >= list.size) return
        list.add(to, list.removeAt(idx))
        setSetting("choice_order:$groupId:ids", list.joinToString(",") { it.id.toString() })
        setChoiceOrderMode(groupId, "MANUAL")
    }

    /** Time-based id for new menu rows; the last two digits hold a rolling sequence. */
    @Synchronized
    fun nextMenuId(): Long = System.currentTimeMillis() * 100 + (idSeq++ % 100)

    /**
     * The read and the increment happen under one lock so two calls on this instance never get the
     * same number. A missing or non-numeric value restarts at 101.
     */
    fun nextOrderNumber(): String = synchronized(this) {
        val n = setting("next_order_no", "101").toIntOrNull() ?: 101
        setSetting("next_order_no", (n + 1).toString()); n.toString()
    }

    fun offlineCounts(): Pair<Int, Int> { ensureOfflineSync(); return readableDatabase.rawQuery(
        "SELECT COALESCE(SUM(o.status='CLOSED'),0),COALESCE(SUM(o.status IN ('OPEN','HOLD')),0) FROM open_order o JOIN offline_sync s ON s.order_id=o.id WHERE s.state='PENDING'",
        null
    ).use { c -> if (c.moveToFirst()) Pair(c.getInt(0), c.getInt(1)) else Pair(0, 0) } }

    fun offlineOpenOrders(): ArrayList<OpenOrder> { ensureOfflineSync(); return readableDatabase.rawQuery(
        "SELECT o.id,o.order_no,o.payload,o.total,o.created_at,o.updated_at,o.status,o.order_note FROM open_order o JOIN offline_sync s ON s.order_id=o.id WHERE s.state='PENDING' AND o.status IN ('OPEN','HOLD') ORDER BY o.updated_at",
        null
    ).use { c ->
        val out = ArrayList<OpenOrder>()
        // A null order note becomes an empty string.
        while (c.moveToNext()) out.add(OpenOrder(c.getLong(0), c.getString(1), c.getString(2), c.getDouble(3), c.getLong(4), c.getLong(5), c.getString(6), c.getString(7) ?: ""))
        out
    } }

    fun offlineOrdersRecent(): ArrayList<Pair<OpenOrder, String?>> { ensureOfflineSync(); return readableDatabase.rawQuery(
        "SELECT o.id,o.order_no,o.payload,o.total,o.created_at,o.updated_at,o.status,o.order_note,s.state FROM open_order o JOIN offline_sync s ON s.order_id=o.id WHERE o.created_at>? ORDER BY o.created_at DESC",
        arrayOf((System.currentTimeMillis() - 86_400_000L).toString())
    ).use { c ->
        val out = ArrayList<Pair<OpenOrder, String?>>()
        while (c.moveToNext()) out.add(Pair(OpenOrder(c.getLong(0), c.getString(1), c.getString(2), c.getDouble(3), c.getLong(4), c.getLong(5), c.getString(6), c.getString(7) ?: ""), c.getString(8)))
        out
    } }

    fun offlineStillLocal(orderId: Long): Boolean { ensureOfflineSync(); return readableDatabase.rawQuery(
        "SELECT 1 FROM open_order o JOIN offline_sync s ON s.order_id=o.id WHERE o.id=? AND s.state='PENDING' AND o.status IN ('OPEN','HOLD')",
        arrayOf(orderId.toString())
    ).use { it.moveToFirst() } }

}
