package com.tordetix.v1

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class TordetixDb(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int) :
    SQLiteOpenHelper(context, name, factory, version) {

    /** A draft menu group: its name, sort position and reporting category. */
    data class MenuTaxonomyRow(val name: String, val sortOrder: Int, val reportingCategory: String)

    companion object {
        /** Called after a shift is closed. */
        @JvmField @Volatile var onShiftChanged: (() -> Unit)? = null
    }

    /** Cached modifier choice data; choicesChanged() bumps gen and drops the cached masters and prices. */
    @JvmField val cc = ChoiceCache()
    /**
     * The refresh lock and gen counters coordinate reloads, while the volatile fields are swapped
     * or cleared as a whole.
     */
    class ChoiceCache {
        val gen = java.util.concurrent.atomic.AtomicLong(0)
        @Volatile var memberSnapshots = HashMap<String, List<Long>>()
        @Volatile var memberGen = HashMap<String, Long>()
        @Volatile var masters: Map<String, MasterActionPrice>? = null
        @Volatile var prices = HashMap<Long, Map<String, Int>>()
        @Volatile var overrides = HashMap<Long, Map<String, Int>>()
        @Volatile var masterGen = -1L
        val refresh = java.util.concurrent.locks.ReentrantLock()
    }

    /** Price in cents of one modifier action and whether the action is enabled. */
    data class MasterActionPrice(val cents: Int, val enabled: Boolean)

    /**
     * Follows a store-wide Z from the server: closes the active shift as CLOSED_BY_Z,
     * records the Z report and moves the operating date.
     */
    @Synchronized
    fun applyServerZ(
        zNo: Int,
        closedAt: Long,
        report: String,
    ) {
        /**
         * The shift close, Z report and date move commit together or not at all.
         */
        val w = writableDatabase
        w.beginTransaction()
        try {
            activeShift()?.let { shift ->
                w.update(
                    "cashier_shift",
                    ContentValues().apply {
                        put("ended_at", closedAt)
                        put("expected_cash", expectedCash(shift.id))
                        putNull("actual_cash")
                        putNull("over_short")
                        put("status", "CLOSED_BY_Z")
                    },
                    "id=?",
                    arrayOf(shift.id.toString()),
                )
            }
            // A missing or unparseable start falls back to 0.
            val start = setting("z_period_start", "0").toLongOrNull() ?: 0L
            w.insertOrThrow(
                "z_report",
                null,
                ContentValues().apply {
                    put("started_at", start)
                    put("ended_at", closedAt)
                    put("report_text", report)
                    // Counts the OPEN and HOLD orders that carry past this Z.
                    put("carried_orders", orders(null).count { it.status == "OPEN" || it.status == "HOLD" })
                    put("reset_numbers", 0)
                },
            )
            // The next period begins one millisecond after this close, so the closing instant
            // belongs only to this Z's period.
            setSetting("z_period_start", (closedAt + 1).toString())
            // A Z taken at noon or later opens the next business date.
            val today = businessDateNow()
            val endLocal =
                java.time.Instant
                    .ofEpochMilli(closedAt)
                    .atZone(java.time.ZoneId.systemDefault())
            // Z time at or after noon moves to the day after the current business date; an earlier
            // Z keeps it. With cutoff 3, a Z at 23:30 sets tomorrow, and a Z at 01:00 keeps
            // yesterday's business date.
            var bd = if (endLocal.hour >= 12) today.plusDays(1) else today
            setSetting("operating_date", bd.toString())
            auditLocal("Z_FOLLOWED", "Z$zNo", "store-wide Z from the server")
            w.setTransactionSuccessful()
        } finally {
            w.endTransaction()
            // Runs in finally, so settings are refreshed even when the transaction rolls back.
            settingsChanged()
        }
        /**
         * Only reached when nothing above threw, so listeners never hear of a rolled-back Z.
         */
        onShiftChanged?.invoke()
    }

    fun auditLocal(
        action: String,
        orderNo: String,
        details: String,
    ) {
        // insert, unlike insertOrThrow, returns -1 on failure instead of throwing. When called
        // inside an open transaction on this thread, the row commits or rolls back with it.
        writableDatabase.insert(
            "audit_log",
            null,
            ContentValues().apply {
                // A fresh UUID per call, so the same action logged twice gives two distinct
                // events.
                put(
                    "event_id",
                    java.util.UUID
                        .randomUUID()
                        .toString(),
                )
                // Falls back to "LOCAL" when no device id is set.
                put("device_id", setting("device_id", "LOCAL"))
                put("action", action)
                put("order_id", orderNo)
                put("details", details)
                put("created_at", System.currentTimeMillis())
            },
        )
    }

    /**
     * The business date rolls at the cutoff hour setting (default 3, clamped to 0..23).
     * Before the cutoff it is still the previous day.
     */
    fun businessDateNow(): java.time.LocalDate {
        // A non-numeric setting uses 3, and out-of-range values are clamped: "25" becomes 23. With
        // cutoff 3, 02:30 still belongs to the previous date.
        val cutoff = setting("business_day_cutoff_hour", "3").toIntOrNull()?.coerceIn(0, 23) ?: 3
        val now = java.time.LocalDateTime.now()
        return if (now.hour < cutoff) now.toLocalDate().minusDays(1) else now.toLocalDate()
    }

    /** Invalidates the choice cache after a modifier change: bumps the generation and
     *  drops the cached masters, prices and overrides. */
    fun choicesChanged() {
        // Readers holding a snapshot taken under an older gen can tell it is stale.
        cc.gen.incrementAndGet()
        cc.masters = null
        cc.prices.clear()
        cc.overrides.clear()
    }

    /** Removes an option's group action overrides. The table is created first, since
     *  the DELETE would fail on a database that does not have it yet. */
    fun clearGroupActionOverrides(optionId: Long) {
        writableDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS modifier_group_action_override(" +
                "option_id INTEGER NOT NULL,action TEXT NOT NULL,price_cents INTEGER NOT NULL," +
                "PRIMARY KEY(option_id,action))",
        )
        writableDatabase.delete("modifier_group_action_override", "option_id=?", arrayOf(optionId.toString()))
        choicesChanged()
    }

    fun closeShift(actual: Double): CashierShift? {
        // With no active shift nothing is written and listeners are not called.
        val s = activeShift() ?: return null
        // Computed before the update. over_short is actual minus expected: 195.50 counted against
        // 200.00 expected stores -4.50.
        val expected = expectedCash(s.id)
        writableDatabase.update(
            "cashier_shift",
            android.content.ContentValues().apply {
                put("ended_at", System.currentTimeMillis())
                put("actual_cash", actual)
                put("expected_cash", expected)
                put("over_short", actual - expected)
                put("status", "CLOSED")
            },
            "id=?",
            arrayOf(s.id.toString()),
        )
        // Listeners are told before the closed row is read back.
        onShiftChanged?.invoke()
        // Returns the row as stored after the close, or null when it cannot be read.
        return readableDatabase
            .rawQuery(
                "SELECT id,shift_no,employee,station,start_cash,started_at,ended_at,actual_cash," +
                    "expected_cash,over_short,status,blind_close FROM cashier_shift WHERE id=?",
                arrayOf(s.id.toString()),
            ).use { c ->
                if (c.moveToFirst()) {
                    CashierShift(
                        c.getLong(0),
                        c.getInt(1),
                        c.getString(2),
                        c.getString(3),
                        c.getDouble(4),
                        c.getLong(5),
                        c.getLong(6),
                        c.getDouble(7),
                        c.getDouble(8),
                        c.getDouble(9),
                        c.getString(10),
                        c.getInt(11) == 1,
                    )
                } else {
                    null
                }
            }
    }

    fun deleteMasterChoice(id: Long) {
        // Ensures the tables exist so the deletes below do not fail on a database that lacks them.
        ensureMasterActionPrices()
        // Action prices ride the choice id; without this sweep they linger as
        // invisible rows.
        writableDatabase.delete("master_modifier_action_price", "choice_id=?", arrayOf(id.toString()))
        writableDatabase.delete("master_modifier_choice", "id=?", arrayOf(id.toString()))
        choicesChanged()
    }

    /** Deletes a modifier group with its options and item attachments, then queues
     *  the group for push. */
    @Throws(java.io.IOException::class, org.json.JSONException::class)
    fun deleteModifierGroup(id: Long) {
        // Overrides are cleared before the option rows go, because modifierOptions(id) can only
        // list options that still exist.
        modifierOptions(id).forEach { clearGroupActionOverrides(it.id) }
        writableDatabase.delete("modifier_option", "group_id=?", arrayOf(id.toString()))
        writableDatabase.delete("item_modifier_group", "group_id=?", arrayOf(id.toString()))
        writableDatabase.delete("modifier_group", "id=?", arrayOf(id.toString()))
        queueGroupPush(id)
    }

    /** Deletes a printer row. */
    fun deletePrinter(id: Long) {
        writableDatabase.delete("printer", "id=?", arrayOf(id.toString()))
    }

    /**
     * Orders rows for a display scope: by name, case-insensitively, when the scope's
     * mode is AZ; otherwise by the saved id list, with rows missing from the list
     * after it in their original order.
     */
    fun <T> displayOrder(
        rows: ArrayList<T>,
        scope: String,
        idOf: (T) -> String,
        nameOf: (T) -> String,
    ): List<T> {
        if (setting("$scope:mode", "MANUAL") == "AZ") {
            return rows.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { nameOf(it) })
        }
        val ids =
            setting("$scope:ids", "")
                .split(",")
                .filter { it.isNotBlank() }
        val pos =
            ids
                .withIndex()
                .associate { it.value to it.index }
        return rows
            .withIndex()
            .sortedWith(
                compareBy<IndexedValue<T>> { pos[idOf(it.value)] ?: ids.size },
            )
            .map { it.value }
    }

    /** menu_group_draft rows, sort-ordered. */
    fun draftMenuGroups(): ArrayList<MenuTaxonomyRow> {
        val out = ArrayList<MenuTaxonomyRow>()
        readableDatabase.rawQuery("SELECT name,reporting_category,sort_order FROM menu_group_draft ORDER BY sort_order,name", null).use { c ->
            while (c.moveToNext()) {
                // Columns are read as name, reporting_category, sort_order, so sortOrder comes
                // from index 2 and the category from index 1.
                out.add(MenuTaxonomyRow(c.getString(0), c.getInt(2), c.getString(1)))
            }
        }
        return out
    }

    /** Draft reporting category names, sort-ordered. */
    fun draftReportingCategories(): ArrayList<String> {
        val out = ArrayList<String>()
        readableDatabase.rawQuery("SELECT name FROM menu_reporting_category_draft ORDER BY sort_order,name", null).use { c ->
            while (c.moveToNext()) {
                out.add(c.getString(0))
            }
        }
        return out
    }

    /**
     * Copies a modifier group and all of its options under a new name and queues
     * them for push. Returns the new group id, or -1 when the source group is missing.
     */
    @Throws(java.io.IOException::class, org.json.JSONException::class)
    fun duplicateModifierGroup(
        srcId: Long,
        newName: String,
    ): Long {
        // Returns before any transaction starts, so nothing is written for a missing source.
        val src = modifierGroups().firstOrNull { it.id == srcId } ?: return -1L
        val w = writableDatabase
        w.beginTransaction()
        try {
            val newGid =
                w.insertOrThrow(
                    "modifier_group",
                    null,
                    ContentValues().apply {
                        put("id", nextMenuId())
                        put("name", newName.trim())
                        put("required", if (src.required) 1 else 0)
                        put("min_select", src.min)
                        put("max_select", src.max)
                        put("free_count", src.freeCount)
                    },
                )
            val newOptIds = ArrayList<Long>()
            w
                .rawQuery(
                    "SELECT name,price,default_selected,allowed_actions,active " +
                        "FROM modifier_option WHERE group_id=?",
                    arrayOf(srcId.toString()),
                ).use { c ->
                    while (c.moveToNext()) {
                        val nid = nextMenuId()
                        newOptIds.add(nid)
                        w.insert(
                            "modifier_option",
                            null,
                            ContentValues().apply {
                                put("id", nid)
                                put("group_id", newGid)
                                put("name", c.getString(0))
                                put("price", c.getDouble(1))
                                put("default_selected", c.getInt(2))
                                put("allowed_actions", c.getString(3))
                                put("active", c.getInt(4))
                            },
                        )
                    }
                }
            w.setTransactionSuccessful()
            // Queued after the transaction is marked successful, so if queuing throws,
            // endTransaction still commits the copied rows.
            queueGroupPush(newGid)
            newOptIds.forEach { queueOptionPush(it) }
            return newGid
        } finally {
            w.endTransaction()
            settingsChanged()
        }
    }

    /** Server action prices win when the server lists the option; SUBSTITUTE counts
     *  as SUB, which always uses the local prices. */
    fun effectiveModifierAction(
        option: ModifierOptionRow,
        action: String,
    ): MasterActionPrice {
        val a = if (action == "SUBSTITUTE") "SUB" else action
        if (a != "SUB") {
            val prices =
                ActionPrices.cache ?: runCatching {
                    val o = org.json.JSONObject(setting("server_action_prices", "{}"))
                    val parsed = LinkedHashMap<Long, Map<String, Int>>()
                    o.keys().forEach { k ->
                        val v = o.getJSONObject(k)
                        // Keys that are not numbers are skipped. A non-integer value fails the
                        // whole parse.
                        k.toLongOrNull()?.let { id -> parsed[id] = v.keys().asSequence().associateWith { v.getInt(it) } }
                    }
                    parsed
                }.getOrDefault(emptyMap<Long, Map<String, Int>>()).also { ActionPrices.cache = it }
            // When the server lists the option but not this action, the result is price 0,
            // disabled. With {"12":{"ADD":50}}, EXTRA on option 12 gives (0, false).
            prices[option.id]?.let { byAction ->
                return MasterActionPrice(byAction[a] ?: 0, byAction.containsKey(a))
            }
        }
        // Receives the action as given, so SUBSTITUTE is passed on unchanged.
        return localModifierAction(option, action)
    }

    fun ensureMasterActionPrices() {
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS master_modifier_choice(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL COLLATE NOCASE UNIQUE,price REAL NOT NULL DEFAULT 0,actions TEXT NOT NULL DEFAULT 'NO,ADD,EXTRA,SUB,LIGHT,ON SIDE')")
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS master_modifier_action_price(choice_id INTEGER NOT NULL,action TEXT NOT NULL,enabled INTEGER NOT NULL DEFAULT 1,price_cents INTEGER NOT NULL DEFAULT 0,PRIMARY KEY(choice_id,action))")
    }

    /** Creates the offline_sync table if it is missing. */
    fun ensureOfflineSync() {
        writableDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS offline_sync(" +
                "order_id INTEGER PRIMARY KEY,state TEXT NOT NULL DEFAULT 'PENDING'," +
                "server_check_id TEXT NOT NULL DEFAULT '',updated_at INTEGER NOT NULL)",
        )
    }

    /**
     * shiftId must name an existing cashier_shift row, because the first cursor is read without a
     * row check. Example: start 100, cash sale 50, cash tip 10 and paid-out 20 give 140 before
     * CardFees.cashOut.
     */
    fun expectedCash(shiftId: Long): Double {
        val start =
            readableDatabase
                .rawQuery("SELECT start_cash FROM cashier_shift WHERE id=?", arrayOf(shiftId.toString()))
                .use { c ->
                    c.moveToFirst()
                    c.getDouble(0)
                }
        // Net cash movement: cash sales, paid-ins, cash gift card loads and cash tips
        // in; cash refunds and paid-outs out.
        val moved =
            readableDatabase
                .rawQuery(
                    "SELECT COALESCE(SUM(CASE WHEN type IN ('CASH_SALE','PAID_IN','GIFT_CARD_LOAD_CASH') THEN amount " +
                        "WHEN type='TIP_CASH' THEN amount " +
                        "WHEN type IN ('CASH_REFUND','PAID_OUT') THEN -amount ELSE 0 END),0) FROM shift_tx WHERE shift_id=?",
                    arrayOf(shiftId.toString()),
                ).use { c ->
                    c.moveToFirst()
                    // COALESCE makes a shift with no transactions count as 0.
                    c.getDouble(0)
                }
        // When tips are paid from the drawer, the shift's cash and card tips leave it
        // through CardFees.cashOut.
        val drawerTips = if (setting("cd_tips_from_drawer", "false") == "true") {
            // TIP_CARD is only counted here, so card tips affect the drawer only when tips are
            // paid from it.
            readableDatabase
                .rawQuery("SELECT COALESCE(SUM(amount),0) FROM shift_tx WHERE shift_id=? AND type IN ('TIP_CASH','TIP_CARD')", arrayOf(shiftId.toString()))
                .use { it.moveToFirst(); it.getDouble(0) }
        } else 0.0
        return start + moved - CardFees.cashOut(this, drawerTips)
    }
}
