/*
 * Keeps the station's point-of-sale data in one SQLite database. It creates and upgrades the
 * schema, seeds a demo menu, and reads and writes menu items, modifier groups and choices, orders
 * with their kitchen print queue, cashier shifts, Z reports, house accounts, printers and
 * key/value settings. Settings and master-choice data are read through two caches that every
 * helper opened on the same database name shares. setSetting, settingsChanged and choicesChanged
 * invalidate those caches, and a loader stores a result only when no transaction is open and the
 * cache generation did not move while it loaded. Menu and modifier edits queue JSON snapshots in
 * menu_push and mod_push for upload. applyMasterMenu replaces the local menu with a server
 * snapshot in one transaction, and shift money is kept as shift_tx rows that expectedCash and
 * shiftLiabilityText add up.
 */
package com.tordetix.v1

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.io.IOException
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Opens the database at schema version 22, which onUpgrade's oldVersion checks step up to. A null
 * dbName gives SQLiteOpenHelper an in-memory database, and init then gives that helper private
 * caches instead of shared ones.
 */
class TordetixDb(dbName: String?, context: Context) : SQLiteOpenHelper(context, dbName, null, 22) {
    /**
     * The price is in currency units, not cents, and actions holds the comma-separated
     * allowed_actions text that localModifierAction splits, trims and upper-cases.
     */
    data class ModifierOptionRow(val id: Long, val groupId: Long, val name: String, val price: Double, val defaultSelected: Boolean, val actions: String)
    /**
     * required comes from a 0/1 column. min, max and freeCount mirror min_select, max_select and
     * free_count, and missingRequired uses min, with a floor of 1, as the number of picks a
     * required group needs.
     */
    data class ModifierGroupRow(val id: Long, val name: String, val required: Boolean, val min: Int, val max: Int, val freeCount: Int)
    /**
     * mode is the link's display_mode. The seed code writes STANDARD or MEAL, and missingRequired
     * checks only STANDARD groups. order is the link's display_order for that one item.
     */
    data class ItemGroupAssignment(val group: ModifierGroupRow, val mode: String, val order: Int)
    /** A group's place on a line whose modifiers were taken off: the group and the names it held. */
    data class Hole(val groupId: Long, val names: List<String>)
    /** The store's suggestion for an item: the items offered with it ([Suggest.read]'s items) and its sales line. */
    data class Suggestion(val itemId: String, val offered: List<String>, val line: String)
    /**
     * The constructor order is name, sort, reportingCategory, so draftMenuGroups passes the cursor
     * columns 0, 2 and 1 to match. The generated equals still compares all three fields, which
     * keeps it consistent with the hashCode below.
     */
    data class MenuTaxonomyRow(val name: String, val sort: Int, val reportingCategory: String) {
        // Hash and text keep the field order name, reportingCategory, sort.
        override fun hashCode(): Int = (name.hashCode() * 31 + reportingCategory.hashCode()) * 31 + sort.hashCode()
        override fun toString(): String = "MenuTaxonomyRow(name=$name, reportingCategory=$reportingCategory, sort=$sort)"
    }
    /**
     * price is in currency units. actions is the comma list of enabled actions, and
     * saveMasterActionPrices rewrites it from the enabled entries of the map it saves.
     */
    data class MasterChoice(val id: Long, val name: String, val price: Double, val actions: String)
    /**
     * Shared per database name through sharedChoiceCaches. choicesChanged clears it, and
     * masterChoices, masterActionPrices and groupActionOverrides fill it.
     */
    class ChoiceCache {
        @Volatile var masters: List<MasterChoice>? = null
        /**
         * Keyed by the id passed to masterActionPrices. Each value maps an action name to its
         * price and enabled flag.
         */
        val prices: ConcurrentHashMap<Long, Map<String, MasterActionPrice>> = ConcurrentHashMap()
        /**
         * Keyed by modifier option id. Each value maps an action to a price in cents from
         * modifier_group_action_override.
         */
        val overrides: ConcurrentHashMap<Long, Map<String, Int>> = ConcurrentHashMap()
        /**
         * Generation counter. A loader reads it before querying and stores its result only if the
         * counter is unchanged afterwards, so a load that overlaps an invalidation is not cached.
         */
        val gen: AtomicLong = AtomicLong()
    }
    /**
     * priceCents is whole cents. enabled tells whether the action may be chosen at all, and a
     * disabled action can still carry a price.
     */
    data class MasterActionPrice(val priceCents: Int, val enabled: Boolean) {
        // Hash and text keep the field order enabled, priceCents.
        override fun hashCode(): Int = enabled.hashCode() * 31 + priceCents.hashCode()
        override fun toString(): String = "MasterActionPrice(enabled=$enabled, priceCents=$priceCents)"
    }
    /** Saved house (credit) account with its open balance. */
    data class HouseAccount(val id: Long, val firstName: String, val lastName: String, val phone: String, val address: String,
                            val postalCode: String, val taxId: String, val creditLimit: Double, val expires: String, val status: String, val notes: String, val balance: Double) {
        /**
         * Credit still open. For example, a limit of 200.00 with a balance of 35.50 leaves 164.50,
         * and the value goes negative when the balance exceeds the limit.
         */
        val available: Double get() = creditLimit - balance
        /**
         * trim() drops the joining space when either name part is empty, so a blank last name
         * yields just the first name.
         */
        val name: String get() = "$firstName $lastName".trim()
    }
    /** One house-account ledger line. */
    data class HouseEntry(val id: Long, val accountId: Long, val kind: String, val amount: Double, val orderNo: String, val note: String, val createdAt: Long)

    /**
     * indices is a comma-separated list of line positions in the order payload, which
     * kitchenJobLines resolves. attempts counts print tries, and updateKitchenJob raises it by
     * one.
     */
    data class KitchenJob(val id: Long, val orderId: Long, val printerId: Long, val indices: String, val orderNo: String, val info: String, val cashier: String, val attempts: Int)
    /** A cashier shift. */
    data class CashierShift(val id: Long, val shiftNo: Int, val employee: String, val station: String, val startCash: Double, val startedAt: Long, val endedAt: Long?, val actualCash: Double?, val expectedCash: Double?, val overShort: Double?, val status: String, val blindClose: Boolean)
    /**
     * carried is the number of OPEN or HOLD orders left when the Z was taken, and reset mirrors
     * the reset_numbers column.
     */
    data class ZReport(val id: Long, val startedAt: Long, val endedAt: Long, val text: String, val carried: Int, val reset: Boolean)

    /**
     * One shift_tx row. orderNo is empty rather than null because shiftTxRows uses COALESCE.
     */
    data class ShiftTxRow(val id: Long, val type: String, val amount: Double, val orderNo: String, val details: String, val createdAt: Long)

    /**
     * One aggregated line per shift_tx type: the number of rows and their summed amount, as
     * shiftTenders builds it.
     */
    data class ShiftTender(val type: String, val count: Int, val amount: Double)

    /**
     * active comes from a 0/1 column, and lastSeen is a number stored with a default of 0.
     */
    data class PairedDevice(val id: String, val name: String, val role: String, val token: String, val active: Boolean, val lastSeen: Long)

    /**
     * revision is the order's version number in sync_order, and payload is the stored order text
     * for that revision.
     */
    data class SyncOrder(val orderId: String, val revision: Long, val payload: String, val updatedAt: Long, val updatedBy: String)

    var idSeq = 0
    /**
     * Setting cache, shared with other helpers on the same database name. Read by settingStored
     * and written by setSetting and settingsChanged.
     */
    val sc: SettingCache
    /**
     * Choice cache, shared the same way as sc.
     */
    val cc: ChoiceCache

    /**
     * Write-ahead logging is requested before the first getReadableDatabase or getWritableDatabase
     * call, so it applies to the very first connection.
     */
    init {
        setWriteAheadLoggingEnabled(true)
        // Helpers opened on the same database name share one setting cache and one choice cache.
        sc = if (dbName != null) sharedSettingCaches.getOrPut(dbName) { SettingCache() } else SettingCache()
        cc = if (dbName != null) sharedChoiceCaches.getOrPut(dbName) { ChoiceCache() } else ChoiceCache()
    }

    /**
     * Returns up to limit jobs in PENDING or RETRY state, oldest id first. The updated_at <= now
     * condition is what delays a retry: updateKitchenJob pushes a failed job's updated_at 30
     * seconds ahead, so the job is skipped until then.
     */
    fun pendingKitchenJobs(limit: Int = 8): MutableList<KitchenJob> {
        val out = mutableListOf<KitchenJob>()
        val now = System.currentTimeMillis()
        // Both bind values go in as strings because rawQuery takes String arguments only.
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

    /**
     * Companion helpers take the SQLiteDatabase as a parameter, so onCreate and onUpgrade can call
     * them with the database they are given.
     */
    companion object {
        /**
         * The single listener, called after shift writes in addShiftTx, closeShift and
         * applyServerZ. A null value means nobody is told.
         */
        @Volatile @JvmField var onShiftChanged: (() -> Unit)? = null

        /**
         * Sorts [items] by the position of their id in [ids]; items whose id is not listed
         * keep their relative order after all listed ones.
         */
        fun <T> displayOrder(items: List<T>, ids: List<String>, id: (T) -> String?): List<T> {
            // putIfAbsent keeps the first position of a repeated id. For example, ids [a, b, a]
            // map a to 0 and b to 1.
            val indexes = LinkedHashMap<String?, Int>(ids.size)
            ids.forEachIndexed { index, value -> indexes.putIfAbsent(value, index) }
            // An unlisted item sorts at ids.size plus its own index, so it lands after every
            // listed one in its original order. For example, ids [b, a] and items [a, c, b] give
            // keys 1, 3 and 0, so the result is b, a, c.
            return items.withIndex()
                .sortedWith(compareBy { indexes[id(it.value)] ?: (ids.size + it.index) })
                .map { it.value }
        }
        /**
         * Process-wide maps from database name to cache, which is how helpers on the same name
         * share settings and choices.
         */
        val sharedSettingCaches = ConcurrentHashMap<String, SettingCache>()
        val sharedChoiceCaches = ConcurrentHashMap<String, ChoiceCache>()
        /**
         * store_order DDL shared by onCreate and the version-22 upgrade step, so both paths create
         * the same table.
         */
        const val STORE_ORDER_TABLE = "CREATE TABLE IF NOT EXISTS store_order(id INTEGER PRIMARY KEY AUTOINCREMENT,station TEXT NOT NULL,snap TEXT NOT NULL,status TEXT NOT NULL DEFAULT 'OPEN',uploaded INTEGER NOT NULL DEFAULT 0)"

        /**
         * Appends one audit_log row on the given database, with created_at set to now in
         * milliseconds. Nothing here checks eventId for repeats; the table's key is its
         * autoincrement id.
         */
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
            db.insert("audit_log", null, cv)
        }

        /** [lines] as a held order keeps them (what [recall] reads back). */
        fun payload(lines: List<Line>): JSONArray =
            JSONArray().also { joinGroup -> lines.forEach { line ->
            val joined = JSONArray(); line.mods.forEach { joined.put(JSONObject().put("optionId", it.optionId).put("groupId", it.groupId).put("groupName", it.groupName).put("name", it.name).put("action", it.action).put("basePrice", it.basePrice).put("chargedPrice", it.chargedPrice).put("displayMode", it.displayMode)) }
            // lineId and qty are what recall needs to keep a line's identity and restore a
            // quantity above 1. The other keys rebuild the MenuItem and the line flags.
            joinGroup.put(JSONObject().put("itemId", line.item.id).put("name", line.item.name).put("price", line.item.price).put("category", line.item.category).put("route", line.item.route).put("mods", joined).put("note", line.note).put("discount", line.discount).put("sentToKitchen", line.sentToKitchen).put("lineId", line.id).put("qty", LiveV2Codec.qty(line)))
        } }

        /**
         * Rebuilds lines from a payload written by payload(). itemId, name, price, category, route
         * and mods are required, and getString, getDouble or getJSONArray throw JSONException when
         * one is missing. Each modifier field is optional, with action defaulting to ADD and
         * displayMode to STANDARD.
         */
        fun recall(row: HeldOrder): List<Line> {
            val o = JSONArray(row.payload)
            return (0 until o.length()).map { idx ->
                val l = o.getJSONObject(idx)
                // A SnapshotStateList, so Compose sees later modifier edits on the restored line.
                val mods = SnapshotStateList<SelectedModifier>()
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
                // A missing qty counts as 1. Only larger values are kept in serverQty.
                val qty = l.optInt("qty", 1)
                if (qty > 1) LiveV2Codec.serverQty[lineId] = qty
                Line(
                    id = lineId,
                    item = MenuItem(l.getString("itemId"), l.getString("name"), l.getDouble("price"),
                        l.getString("category"), l.getString("route")),
                    mods = mods, note = l.optString("note"),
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
                // This is a plain text search over the whole payload. payload() always writes
                // sentToKitchen, so only payloads produced some other way lack it, and a single
                // line carrying the key turns off the forcing for every line.
                val allSent = !h.payload.contains("sentToKitchen")
                restored.forEach { if (allSent) it.sentToKitchen = true }
            }
        }

        /**
         * Creates the saved taxonomy tables and, only while the saved categories are empty, fills
         * them from the draft tables. It must run after createMenuDraftTables, which onCreate and
         * the upgrade order (16 before 17) both respect.
         */
        fun createMenuSavedTables(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS menu_reporting_category_saved(name TEXT PRIMARY KEY,sort_order INTEGER NOT NULL DEFAULT 0)")
            db.execSQL("CREATE TABLE IF NOT EXISTS menu_group_saved(name TEXT PRIMARY KEY,reporting_category TEXT NOT NULL,sort_order INTEGER NOT NULL DEFAULT 0)")
            val seeded = db.rawQuery("SELECT COUNT(*) FROM menu_reporting_category_saved", null)
                .use { it.moveToFirst(); it.getInt(0) } > 0
            if (!seeded) {
                // SELECT * copies columns by position, which works because the draft and saved
                // tables are declared with the same columns in the same order.
                db.execSQL("INSERT OR IGNORE INTO menu_reporting_category_saved SELECT * FROM menu_reporting_category_draft")
                db.execSQL("INSERT OR IGNORE INTO menu_group_saved SELECT * FROM menu_group_draft")
            }
        }

        /**
         * Creates the published and draft taxonomy tables. If the published categories are empty,
         * it seeds them and then builds published groups from menu_item categories. It then copies
         * published into draft if the draft is empty.
         */
        fun createMenuDraftTables(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS menu_reporting_category(name TEXT PRIMARY KEY,sort_order INTEGER NOT NULL DEFAULT 0)")
            db.execSQL("CREATE TABLE IF NOT EXISTS menu_group_published(name TEXT PRIMARY KEY,reporting_category TEXT NOT NULL,sort_order INTEGER NOT NULL DEFAULT 0)")
            db.execSQL("CREATE TABLE IF NOT EXISTS menu_reporting_category_draft(name TEXT PRIMARY KEY,sort_order INTEGER NOT NULL DEFAULT 0)")
            db.execSQL("CREATE TABLE IF NOT EXISTS menu_group_draft(name TEXT PRIMARY KEY,reporting_category TEXT NOT NULL,sort_order INTEGER NOT NULL DEFAULT 0)")
            val seeded = db.rawQuery("SELECT COUNT(*) FROM menu_reporting_category", null)
                .use { it.moveToFirst(); it.getInt(0) } > 0
            if (!seeded) {
                // The defaults get sort orders 0, 1 and 2 in list order.
                listOf("FOOD", "BEVERAGES", "RETAIL").forEachIndexed { i, n ->
                    db.execSQL("INSERT OR IGNORE INTO menu_reporting_category(name,sort_order) VALUES(?,?)", arrayOf(n, i))
                }
                // Reads menu_item, so the menu must be seeded first. onCreate calls this after
                // seedDemoMenu.
                db.rawQuery("SELECT DISTINCT category FROM menu_item ORDER BY category", null)
                    .use { c ->
                        var o = 0
                        while (c.moveToNext()) {
                            // The !! is backed by the NOT NULL constraint on menu_item.category.
                            val cat = c.getString(0)!!
                            // The match ignores case: Drinks becomes BEVERAGES and Burgers becomes
                            // FOOD. sort_order counts up over the categories in name order, so
                            // Burgers gets 0 and Chicken gets 1.
                            val reporting = if (cat.contains("drink", true) || cat.contains("beverage", true))
                                "BEVERAGES" else "FOOD"
                            db.execSQL("INSERT OR IGNORE INTO menu_group_published(name,reporting_category,sort_order) VALUES(?,?,?)",
                                arrayOf(cat, reporting, o++))
                        }
                    }
            }
            // The draft is seeded from published only when it is empty, so existing draft edits
            // survive a later call.
            val draftReady = db.rawQuery("SELECT COUNT(*) FROM menu_reporting_category_draft", null)
                .use { it.moveToFirst(); it.getInt(0) } > 0
            if (!draftReady) {
                db.execSQL("INSERT OR IGNORE INTO menu_reporting_category_draft SELECT * FROM menu_reporting_category")
                db.execSQL("INSERT OR IGNORE INTO menu_group_draft SELECT * FROM menu_group_published")
            }
        }

        /**
         * Each index fits a query in this class. For example, shift_tx(shift_id,type) serves
         * shiftTenders' GROUP BY, open_order(status,updated_at DESC) serves orders(status), and
         * cashier_shift(status,id DESC) serves activeShift.
         */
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

        /**
         * Inserts one active item with a random UUID id. It writes no menu_item_membership row,
         * which is why onCreate and the version-22 upgrade backfill memberships from category.
         */
        fun addMenu(db: SQLiteDatabase, n: String, p: Double, c: String, r: String) {
            db.insert("menu_item", null, ContentValues().apply {
                put("id", java.util.UUID.randomUUID().toString()); put("name", n); put("price", p);
                put("category", c); put("route", r)
            })
        }

        /**
         * CONFLICT_IGNORE on the event_id primary key means a replayed event keeps the first
         * stored result.
         */
        fun saveProcessedEvent(db: SQLiteDatabase, eventId: String?, deviceId: String?, orderId: String?, resultJson: String?) {
            val cv = ContentValues()
            cv.put("event_id", eventId)
            cv.put("device_id", deviceId)
            cv.put("order_id", orderId)
            cv.put("result_json", resultJson)
            cv.put("created_at", System.currentTimeMillis())
            db.insertWithOnConflict("processed_event", null, cv, SQLiteDatabase.CONFLICT_IGNORE)
        }

        /**
         * Safe to run again because every insert is preceded by a lookup by name. It adds the demo
         * items, four modifier groups with their choices, and links every Burgers item to all four
         * groups.
         */
        fun seedDemoMenu(db: SQLiteDatabase) {
            val items = listOf(
                Triple("Classic Burger", 8.99, "Burgers"),
                Triple("Double Cheeseburger", 12.49, "Burgers"),
                Triple("BBQ Bacon Burger", 12.99, "Burgers"),
                Triple("Mushroom Swiss Burger", 11.99, "Burgers"),
                Triple("Veggie Burger", 9.99, "Burgers"),
                Triple("Grilled Chicken Wrap", 10.49, "Sandwiches"),
                Triple("Chicken Tenders", 8.99, "Chicken"),
                Triple("Hot Dog", 5.49, "Hot Dogs"),
                Triple("Onion Rings", 4.49, "Sides"),
                Triple("Side Salad", 4.99, "Sides"),
                Triple("Sweet Potato Fries", 4.49, "Sides"),
                Triple("Sprite", 2.49, "Drinks"),
                Triple("Diet Coke", 2.49, "Drinks"),
                Triple("Lemonade", 2.99, "Drinks"),
                Triple("Iced Tea", 2.49, "Drinks"),
                Triple("Bottled Water", 1.99, "Drinks")
            )
            items.forEach { (name, price, category) ->
                val c = db.rawQuery("SELECT id FROM menu_item WHERE name=? LIMIT 1", arrayOf(name))
                val exists = c.use { it.moveToFirst() }
                // Drinks print on the receipt printer and everything else goes to the kitchen.
                if (!exists) addMenu(db, name, price, category, if (category == "Drinks") "Receipt" else "Kitchen")
            }
            // max 99 is the same value the modifier_group table uses as its default maximum.
            val burgerTopping = seedDemoMenuGroup(db, "BURGER TOPPINGS", required = 0, max = 99)
            seedDemoMenuOptions(
                db,
                burgerTopping,
                listOf("Onion", "Tomato", "Lettuce", "Mayo", "Pickles", "Ketchup", "Mustard", "Cheese", "Bacon", "Jalapenos", "Mushrooms").map { it to if (it in listOf("Cheese", "Bacon", "Mushrooms")) 1.00 else 0.00 },
                "NO,ADD,EXTRA,LIGHT,ON SIDE"
            )
            val burgerCooking = seedDemoMenuGroup(db, "BURGER COOKING", required = 0, max = 1)
            seedDemoMenuOptions(
                db,
                burgerCooking,
                listOf("Medium", "Medium Well", "Well Done").map { it to 0.00 },
                "ADD"
            )
            val mealSide = seedDemoMenuGroup(db, "MEAL SIDE", required = 1, max = 1)
            seedDemoMenuOptions(
                db,
                mealSide,
                listOf("French Fries" to 0.00, "Onion Rings" to 1.00, "Side Salad" to 1.00, "Sweet Potato Fries" to 1.00),
                "ADD"
            )
            val mealDrink = seedDemoMenuGroup(db, "MEAL DRINK", required = 1, max = 1)
            seedDemoMenuOptions(
                db,
                mealDrink,
                listOf("Coke", "Diet Coke", "Sprite", "Lemonade", "Iced Tea", "Bottled Water").map { it to if (it == "Lemonade") 0.50 else 0.00 },
                "ADD"
            )
            // The query matches every item in the Burgers category, including the ones onCreate
            // inserted before this seed ran.
            db.rawQuery("SELECT id FROM menu_item WHERE category='Burgers'", null).use { burgerCursor ->
                while (burgerCursor.moveToNext()) {
                    val itemId = burgerCursor.getString(0)
                    // Display orders run from 1 to 4. Orders 3 and 4 (side and drink) are MEAL, so
                    // missingRequired, which checks STANDARD groups only, never blocks a line on
                    // them even though they are required.
                    listOf(burgerTopping to 1, burgerCooking to 2, mealSide to 3, mealDrink to 4).forEach { (groupId, order) ->
                        db.insertWithOnConflict("item_modifier_group", null, ContentValues().apply {
                            put("item_id", itemId)
                            put("group_id", groupId)
                            put("display_order", order)
                            put("display_mode", if (order >= 3) "MEAL" else "STANDARD")
                        }, SQLiteDatabase.CONFLICT_IGNORE)
                    }
                }
            }
        }

        /**
         * Returns the existing group id when the name is already present, otherwise the new row
         * id, which is -1 if the insert fails. min_select is always 0 here.
         */
        fun seedDemoMenuGroup(db: SQLiteDatabase, name: String, required: Int, max: Int): Long {
            db.rawQuery("SELECT id FROM modifier_group WHERE name=? LIMIT 1", arrayOf(name)).use { c ->
                if (c.moveToFirst()) return c.getLong(0)
            }
            return db.insert("modifier_group", null, ContentValues().apply {
                put("name", name)
                put("required", required)
                put("min_select", 0)
                put("max_select", max)
            })
        }

        /**
         * Inserts only choices whose (group, name) pair is not already there, so repeated seeding
         * adds nothing.
         */
        fun seedDemoMenuOptions(db: SQLiteDatabase, groupId: Long, options: List<Pair<String, Double>>, allowedActions: String) {
            options.forEach { (name, price) ->
                db.rawQuery("SELECT id FROM modifier_option WHERE group_id=? AND name=?", arrayOf(groupId.toString(), name)).use { c ->
                    if (!c.moveToFirst()) {
                        db.insert("modifier_option", null, ContentValues().apply {
                            put("group_id", groupId)
                            put("name", name)
                            put("price", price)
                            put("allowed_actions", allowedActions)
                        })
                    }
                }
            }
        }

        /**
         * Adds four salads and five Salad modifier groups with their choices. It gives each group
         * a color setting, links every Salads item to all groups in list order, and lists Salads
         * as a FOOD group at sort 99.
         */
        fun seedSaladDemo(db: SQLiteDatabase) {
            listOf("Greek Salad" to 10.99, "Caesar Salad" to 9.99, "Garden Salad" to 8.99, "Grilled Chicken Salad" to 13.99).forEach { (name, price) ->
                db.rawQuery("SELECT id FROM menu_item WHERE name=? LIMIT 1", arrayOf(name)).use { c ->
                    if (!c.moveToFirst()) addMenu(db, name, price, "Salads", "Kitchen")
                }
            }
            val groupIds = listOf(
                "SALAD VEGETABLES" to listOf("Tomatoes" to 0.00, "Cucumbers" to 0.00, "Red Onions" to 0.00, "Lettuce" to 0.00, "Olives" to 0.00, "Pepperoncini" to 0.00),
                "SALAD CHEESES" to listOf("Feta" to 1.00, "Parmesan" to 1.00, "Mozzarella" to 1.00),
                "SALAD PROTEINS" to listOf("Grilled Chicken" to 4.00, "Gyro Meat" to 4.00, "Bacon" to 2.00),
                "SALAD DRESSINGS" to listOf("Greek Dressing" to 0.00, "Ranch" to 0.00, "Caesar" to 0.00, "Italian" to 0.00, "Balsamic" to 0.00),
                "SALAD EXTRAS" to listOf("Croutons" to 0.00, "Pita Bread" to 1.00, "Extra Dressing Cup" to 0.75)
            ).mapIndexed { index, (groupName, options) ->
                val required = if (groupName == "SALAD DRESSINGS") 1 else 0
                val max = if (groupName == "SALAD DRESSINGS") 1 else 6
                // An existing group of the same name is reused, otherwise one is inserted. Unlike
                // seedDemoMenuGroup, min_select here equals required.
                val groupId = db.rawQuery("SELECT id FROM modifier_group WHERE name=?", arrayOf(groupName)).use { c ->
                    if (c.moveToFirst()) c.getLong(0)
                    else db.insert("modifier_group", null, ContentValues().apply {
                        put("name", groupName)
                        put("required", required)
                        put("min_select", required)
                        put("max_select", max)
                    })
                }
                // Colors are taken by list position, and the five entries line up with the five
                // groups.
                val color = listOf("#288B4A", "#F4CD42", "#CE4A4A", "#7AC9ED", "#BCA1E9")[index]
                // IGNORE keeps a color that is already set for the group.
                db.insertWithOnConflict("app_setting", null, ContentValues().apply {
                    put("k", "modifier_group_color:$groupId")
                    put("v", color)
                }, SQLiteDatabase.CONFLICT_IGNORE)
                options.forEach { (optionName, price) ->
                    db.rawQuery("SELECT id FROM modifier_option WHERE group_id=? AND name=?", arrayOf(groupId.toString(), optionName)).use { c ->
                        if (!c.moveToFirst()) db.insert("modifier_option", null, ContentValues().apply {
                            put("group_id", groupId)
                            put("name", optionName)
                            put("price", price)
                            put("allowed_actions", "NO,ADD,EXTRA,ON SIDE,LIGHT,SUBSTITUTE")
                        })
                    }
                }
                groupId
            }
            db.insertWithOnConflict("app_setting", null, ContentValues().apply {
                put("k", "menu_group_color:Salads")
                put("v", "#288B4A")
            }, SQLiteDatabase.CONFLICT_IGNORE)
            db.rawQuery("SELECT id FROM menu_item WHERE category='Salads'", null).use { c ->
                while (c.moveToNext()) {
                    val itemId = c.getString(0)
                    // The group's index in the list, 0 to 4, becomes its display_order for each
                    // salad.
                    groupIds.forEachIndexed { order, gid ->
                        db.insertWithOnConflict("item_modifier_group", null, ContentValues().apply {
                            put("item_id", itemId)
                            put("group_id", gid)
                            put("display_order", order)
                            put("display_mode", "STANDARD")
                        }, SQLiteDatabase.CONFLICT_IGNORE)
                    }
                }
            }
            // The catch lets seeding go on when a taxonomy table does not exist yet. In onUpgrade
            // this seed runs before the steps below 16 and 17 that create those tables.
            listOf("menu_group_published", "menu_group_draft", "menu_group_saved").forEach {
                try {
                    db.execSQL("INSERT OR IGNORE INTO $it(name,reporting_category,sort_order) VALUES('Salads','FOOD',99)")
                } catch (_: Exception) { }
            }
        }

        /**
         * A receipt row is the label and the amount joined by a pipe, which shiftLiabilityText
         * writes as it builds the text.
         */
        fun shiftLiabilityTextAmountRow(label: String, amount: String) = "$label|$amount"
        /**
         * Always US format with two decimals and a dollar sign, so 3.5 becomes $3.50.
         */
        fun shiftLiabilityTextAmt(value: Double) = "$" + String.format(Locale.US, "%.2f", value)
        /**
         * Adds up the counts of every row of that type.
         */
        fun shiftLiabilityTextCount(rows: ArrayList<ShiftTender>, type: String) = rows.filter { it.type == type }.sumOf { it.count }
        fun shiftLiabilityTextTotal(rows: ArrayList<ShiftTender>, type: String) = rows.filter { it.type == type }.sumOf { it.amount }
    }

    /**
     * Returns the newest OPEN shift, or null when none is open. The end and cash fields are filled
     * with null because an open shift has none.
     */
    fun activeShift(): CashierShift? = readableDatabase.rawQuery("SELECT id,shift_no,employee,station,start_cash,started_at,ended_at,actual_cash,expected_cash,over_short,status,blind_close FROM cashier_shift WHERE status='OPEN' ORDER BY id DESC LIMIT 1", null).use { if (it.moveToFirst()) CashierShift(it.getLong(0), it.getInt(1), it.getString(2), it.getString(3), it.getDouble(4), it.getLong(5), null, null, null, null, it.getString(10), it.getInt(11) == 1) else null }

    /**
     * Returns an error text or null on success. The name is trimmed, the category must already be
     * a draft reporting category, and duplicates are matched without regard to case. The new group
     * is appended with sort_order equal to the current count, so a fifth group gets 4.
     */
    fun addDraftMenuGroup(name: String, category: String): String? {
        val cleanName = name.trim()
        if (cleanName.isBlank()) return "Enter a menu group name"
        if (category !in draftReportingCategories()) return "Select a reporting category"
        if (draftMenuGroups().any { it.name.equals(cleanName, ignoreCase = true) }) return "Group already exists"
        writableDatabase.execSQL("INSERT INTO menu_group_draft(name,reporting_category,sort_order) VALUES(?,?,?)", arrayOf<Any>(cleanName, category, draftMenuGroups().size))
        return null
    }


    /**
     * The id comes from nextMenuId, not from autoincrement. nextMenuId multiplies the current
     * milliseconds by 100 and adds a rolling 0–99 suffix. The push is queued only when the insert
     * returned a positive row id.
     */
    fun addModifierGroup(name: String): Long { val v = ContentValues(); v.put("id", nextMenuId()); v.put("name", name); v.put("required", 0); v.put("min_select", 0); v.put("max_select", 99); v.put("free_count", 0); val id = writableDatabase.insert("modifier_group", null, v); if (id > 0) queueGroupPush(id); return id }

    /**
     * Same pattern as addModifierGroup: an id from nextMenuId, and a push of the option only after
     * a successful insert.
     */
    fun addModifierOption(groupId: Long, name: String, price: Double, defaultSelected: Boolean, allowed: String?) { val v = ContentValues(); v.put("id", nextMenuId()); v.put("group_id", groupId); v.put("name", name); v.put("price", price); v.put("default_selected", if (defaultSelected) 1 else 0); v.put("allowed_actions", allowed); val id = writableDatabase.insert("modifier_option", null, v); if (id > 0) queueOptionPush(id) }

    // ─── Shifts ───────────────────────────────────────────────────────
    fun addShiftTx(type: String, amount: Double, orderNo: String, details: String) { activeShift()?.let { writableDatabase.insert("shift_tx", null, ContentValues().apply { put("shift_id", it.id); put("type", type); put("amount", amount); put("order_no", orderNo); put("details", details); put("created_at", System.currentTimeMillis()) }); onShiftChanged?.invoke() } }
    // ─── Menu list ────────────────────────────────────────────────────

    fun allMenuItems(): ArrayList<Pair<MenuItem, Boolean>> { val out = ArrayList<Pair<MenuItem, Boolean>>(); readableDatabase.rawQuery("SELECT id,name,price,category,route,active FROM menu_item ORDER BY name COLLATE NOCASE", null).use { c -> while (c.moveToNext()) out.add(MenuItem(c.getString(0), c.getString(1), c.getDouble(2), c.getString(3), c.getString(4)) to (c.getInt(5) == 1)) }; return out }

    // ─── Master menu ─────────────────────────────────────────────────

    fun applyMasterMenu(snapshot: JSONObject, revision: Int): String {
        // Checks the whole snapshot before writing anything, so a bad snapshot throws
        // IllegalArgumentException or JSONException and leaves the menu untouched. The four arrays
        // must be present, the revision must be at least 1 and there must be at least one item.
        val items = snapshot.optJSONArray("items") ?: throw IllegalArgumentException("Missing items")
        val groups = snapshot.optJSONArray("modifier_groups") ?: throw IllegalArgumentException("Missing modifier groups")
        val options = snapshot.optJSONArray("modifier_options") ?: throw IllegalArgumentException("Missing modifier options")
        val links = snapshot.optJSONArray("item_modifier_groups") ?: throw IllegalArgumentException("Missing assignments")
        if (revision < 1 || items.length() == 0) throw IllegalArgumentException("No published menu to apply")
        val itemIds = linkedSetOf<String>(); val groupIds = linkedSetOf<Long>(); val optionIds = linkedSetOf<Long>()
        // Set.add returns false for a repeat, so a duplicate item id fails the same require as a
        // blank field.
        for (i in 0 until items.length()) { val it = items.getJSONObject(i); val id = it.getString("id"); val itemName = it.getString("name"); val itemCategory = it.getString("category"); require(id.isNotBlank() && itemName.isNotBlank() && itemCategory.isNotBlank() && itemIds.add(id)) { "Invalid or duplicate menu item" }; if (it.getDouble("price") < 0) throw IllegalArgumentException("Negative item price") }
        for (i in 0 until groups.length()) { val g = groups.getJSONObject(i); val id = g.getLong("id"); require(id > 0 && groupIds.add(id) && g.getString("name").isNotBlank()) { "Invalid modifier group" } }
        // An option must point at a group in this snapshot, and its price must not be negative.
        for (i in 0 until options.length()) { val o = options.getJSONObject(i); val id = o.getLong("id"); require(id > 0 && optionIds.add(id) && o.getLong("group_id") in groupIds && !(o.getDouble("price") < 0)) { "Invalid modifier option" } }
        // The key item:group rejects a second link between the same item and group.
        val linkKeys = linkedSetOf<String>(); for (i in 0 until links.length()) { val l = links.getJSONObject(i); val item = l.getString("item_id"); val group = l.getLong("group_id"); require(item in itemIds && group in groupIds && linkKeys.add("$item:$group")) { "Invalid modifier assignment" } }
        // The table is created before the transaction starts, because the link step below reads
        // from and writes to it.
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS item_modifier_default_choice(item_id TEXT NOT NULL,group_id INTEGER NOT NULL,option_id INTEGER NOT NULL,PRIMARY KEY(item_id,group_id,option_id))")
        // Items with an unsent local menu push keep their local default choices. pendingMenuPush
        // returns only the 200 oldest queued rows, so only those count here.
        val pendingIds = pendingMenuPush().map { it.first }.toSet(); val pendingModifierItems = linkedSetOf<String>()
        writableDatabase.beginTransaction()
        try {
            // Every item is deactivated and every link removed. Items in the snapshot are written
            // back with active 1 unless they say otherwise, and items missing from the snapshot
            // stay inactive rather than being deleted.
            writableDatabase.execSQL("UPDATE menu_item SET active=0"); writableDatabase.delete("item_modifier_group", null, null)
            for (i in 0 until items.length()) { val it = items.getJSONObject(i); val itemId = it.getString("id"); val category = it.getString("category")
                writableDatabase.insertWithOnConflict("menu_item", null, ContentValues().apply { put("id", itemId); put("name", it.getString("name")); put("price", it.getDouble("price")); put("category", category); put("route", it.optString("route", "Kitchen")); put("active", it.optInt("active", 1)) }, SQLiteDatabase.CONFLICT_REPLACE)
                // The i == 0 guard writes the store-wide settings once. The earlier non-empty
                // check on items guarantees the loop runs at least once.
                if (i == 0) writableDatabase.insertWithOnConflict("app_setting", null, ContentValues().apply { put("k", "menu_format"); put("v", "3") }, SQLiteDatabase.CONFLICT_REPLACE)
                if (i == 0) writableDatabase.insertWithOnConflict("app_setting", null, ContentValues().apply { put("k", "price_rules"); put("v", (snapshot.optJSONArray("price_rules") ?: JSONArray()).toString()) }, SQLiteDatabase.CONFLICT_REPLACE)
                // A missing meal_price is stored as 4.99.
                writableDatabase.insertWithOnConflict("app_setting", null, ContentValues().apply { put("k", "meal_price_$itemId"); put("v", it.optDouble("meal_price", 4.99).toString()) }, SQLiteDatabase.CONFLICT_REPLACE)
                // Any non-zero flag is stored as 1, so 2 and 1 are treated the same.
                listOf(Pair("ask_price", it.optInt("ask_price", 0)), Pair("ask_desc", it.optInt("ask_desc", 0)), Pair("ask_mgr", it.optInt("ask_mgr", 0))).forEach { (k, v) -> writableDatabase.insertWithOnConflict("app_setting", null, ContentValues().apply { put("k", "${k}_$itemId"); put("v", if (v != 0) 1.toString() else 0.toString()) }, SQLiteDatabase.CONFLICT_REPLACE) }
                // A missing pizza object is stored as an empty string rather than removing the
                // key.
                writableDatabase.insertWithOnConflict("app_setting", null, ContentValues().apply { put("k", "pizza_item_$itemId"); put("v", it.optJSONObject("pizza")?.toString() ?: "") }, SQLiteDatabase.CONFLICT_REPLACE)
                if (i == 0) writableDatabase.insertWithOnConflict("app_setting", null, ContentValues().apply { put("k", "pizza_config"); put("v", snapshot.optJSONObject("pizza")?.toString() ?: "") }, SQLiteDatabase.CONFLICT_REPLACE)
                // The item's memberships are reset to exactly its snapshot category.
                writableDatabase.delete("menu_item_membership", "item_id=?", arrayOf(itemId)); writableDatabase.execSQL("INSERT OR IGNORE INTO menu_item_membership(item_id,group_name) VALUES(?,?)", arrayOf(itemId, category))
                // A category not yet published is added as FOOD at sort 999. IGNORE keeps the
                // existing row for one already there.
                writableDatabase.execSQL("INSERT OR IGNORE INTO menu_group_published(name,reporting_category,sort_order) VALUES(?, 'FOOD', 999)", arrayOf(category)) }
            val categoryNames = (0 until items.length()).map { items.getJSONObject(it).getString("category") }.toSet()
            // Removes groups that are no longer a snapshot category from all three taxonomy
            // tables. There is one placeholder per name, and the list is never empty because items
            // are not.
            listOf("menu_group_published", "menu_group_draft", "menu_group_saved").forEach { writableDatabase.execSQL("DELETE FROM $it WHERE name NOT IN (${categoryNames.joinToString(",") { "?" }})", categoryNames.toTypedArray()) }
            // REPLACE keyed by id. Groups that are not in the snapshot are left untouched.
            for (i in 0 until groups.length()) { val g = groups.getJSONObject(i); writableDatabase.insertWithOnConflict("modifier_group", null, ContentValues().apply { put("id", g.getLong("id")); put("name", g.getString("name")); put("required", g.optInt("required", 0)); put("min_select", g.optInt("min_select", 0)); put("max_select", g.optInt("max_select", 99)); put("free_count", g.optInt("free_count", 0)); put("display_order", g.optInt("display_order", 0)) }, SQLiteDatabase.CONFLICT_REPLACE) }
            // All options are deactivated first. The snapshot's options are then written back,
            // with active 1 by default.
            writableDatabase.execSQL("UPDATE modifier_option SET active=0")
            for (i in 0 until options.length()) { val o = options.getJSONObject(i); writableDatabase.insertWithOnConflict("modifier_option", null, ContentValues().apply { put("id", o.getLong("id")); put("group_id", o.getLong("group_id")); put("name", o.getString("name")); put("price", o.getDouble("price")); put("default_selected", o.optInt("default_selected", 0)); put("allowed_actions", o.optString("allowed_actions", "ADD")); put("active", o.optInt("active", 1)) }, SQLiteDatabase.CONFLICT_REPLACE) }
            for (i in 0 until links.length()) { val l = links.getJSONObject(i); writableDatabase.insertWithOnConflict("item_modifier_group", null, ContentValues().apply { put("item_id", l.getString("item_id")); put("group_id", l.getLong("group_id")); put("display_order", l.optInt("display_order", 0)); put("display_mode", l.optString("display_mode", "STANDARD")) }, SQLiteDatabase.CONFLICT_REPLACE)
                // When "included" is present and the item has no pending local push, the item's
                // defaults for this group are replaced by exactly that list.
                val item = l.getString("item_id"); val group = l.getLong("group_id")
                // Without "included", local default choices are kept and their item is pushed back afterwards
                if (!l.has("included")) { if (writableDatabase.rawQuery("SELECT 1 FROM item_modifier_default_choice WHERE item_id=? AND group_id=? LIMIT 1", arrayOf(item, group.toString())).use { it.moveToFirst() }) pendingModifierItems.add(item) } else if (item !in pendingIds) { writableDatabase.delete("item_modifier_default_choice", "item_id=? AND group_id=?", arrayOf(item, group.toString())); val included = l.optJSONArray("included") ?: JSONArray(); for (j in 0 until included.length()) writableDatabase.insertWithOnConflict("item_modifier_default_choice", null, ContentValues().apply { put("item_id", item); put("group_id", group); put("option_id", included.getLong(j)) }, SQLiteDatabase.CONFLICT_IGNORE) } }
            // Stored inside the transaction, so the revision changes only if the whole menu
            // commits.
            writableDatabase.insertWithOnConflict("app_setting", null, ContentValues().apply { put("k", "master_menu_revision"); put("v", revision.toString()) }, SQLiteDatabase.CONFLICT_REPLACE)
            writableDatabase.setTransactionSuccessful()
        } finally { writableDatabase.endTransaction(); settingsChanged(); Pizza.cache.clear() }
        // Runs after the commit, so the queued payloads contain the kept local defaults. The
        // result reads, for example, "Applied revision 7: 20 items, 5 groups, 30 options, 40
        // links".
        pendingModifierItems.forEach { queueMenuPush(it) }; return "Applied revision $revision: ${items.length()} items, ${groups.length()} groups, ${options.length()} options, ${links.length()} links"
    }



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
        // The shift close, the Z row and the date settings commit together. @Synchronized stops
        // two Z calls on this helper from interleaving.
        val w = writableDatabase
        w.beginTransaction()
        try {
            activeShift()?.let { shift ->
                w.update(
                    "cashier_shift",
                    ContentValues().apply {
                        put("ended_at", closedAt)
                        put("expected_cash", expectedCash(shift.id))
                        // A Z closes the drawer without a count, so the counted cash and
                        // over/short stay null.
                        putNull("actual_cash")
                        putNull("over_short")
                        put("status", "CLOSED_BY_Z")
                    },
                    "id=?",
                    arrayOf(shift.id.toString()),
                )
            }
            // A missing or unreadable start reads as 0, so the first Z covers everything before
            // it.
            val start = setting("z_period_start", "0").toLongOrNull() ?: 0L
            w.insertOrThrow(
                "z_report",
                null,
                ContentValues().apply {
                    put("started_at", start)
                    put("ended_at", closedAt)
                    put("report_text", report)
                    // Counts OPEN and HOLD orders among all orders, since orders(null) has no
                    // filter.
                    put("carried_orders", orders(null).count { it.status == "OPEN" || it.status == "HOLD" })
                    put("reset_numbers", 0)
                },
            )
            // The next period starts one millisecond after the close, so a row stamped exactly at
            // closedAt belongs only to this Z.
            setSetting("z_period_start", (closedAt + 1).toString())
            // A Z taken at noon or later opens the next business date.
            val today = businessDateNow()
            val endLocal =
                java.time.Instant
                    .ofEpochMilli(closedAt)
                    .atZone(java.time.ZoneId.systemDefault())
            // The hour is taken from closedAt, but today comes from businessDateNow at call time.
            // A close at 14:00 sets tomorrow, and one at 09:00 keeps today.
            var bd = if (endLocal.hour >= 12) today.plusDays(1) else today
            setSetting("operating_date", bd.toString())
            auditLocal("Z_FOLLOWED", "Z$zNo", "store-wide Z from the server")
            w.setTransactionSuccessful()
        } finally {
            w.endTransaction()
            // setSetting inside the transaction only removed keys from the cache, so clearing it
            // after the commit makes the next reads go to the database.
            settingsChanged()
        }
        // Listeners are told after the commit and also after a rollback, since this call sits
        // outside the finally block's throw path only when no exception escapes.
        onShiftChanged?.invoke()
    }

    /**
     * Writes a local audit row. device_id falls back to LOCAL, orderNo goes into the order_id
     * column, and both revision columns stay null.
     */
    fun auditLocal(
        action: String,
        orderNo: String,
        details: String,
    ) {
        writableDatabase.insert(
            "audit_log",
            null,
            ContentValues().apply {
                put(
                    "event_id",
                    java.util.UUID
                        .randomUUID()
                        .toString(),
                )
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
        // Example with cutoff 3: at 02:30 the business date is the previous calendar day, and at
        // 03:00 it is the same day. A value of 25 is clamped to 23, and a non-number falls back to
        // 3.
        val cutoff = setting("business_day_cutoff_hour", "3").toIntOrNull()?.coerceIn(0, 23) ?: 3
        val now = java.time.LocalDateTime.now()
        return if (now.hour < cutoff) now.toLocalDate().minusDays(1) else now.toLocalDate()
    }

    /** Invalidates the choice cache after a modifier change: bumps the generation and
     *  drops the cached masters, prices and overrides. */
    fun choicesChanged() {
        // The generation is bumped before clearing, so a loader that started earlier sees a
        // changed counter and does not store its now-stale result.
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

    /**
     * Closes the open shift, or returns null when there is none. Expected cash is computed before
     * the update. over_short is counted minus expected, so 480 counted against 500 expected stores
     * -20. The method then reads the stored row back.
     */
    fun closeShift(actual: Double): CashierShift? {
        val s = activeShift() ?: return null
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
        // Listeners are called after the update and before the row is read back.
        onShiftChanged?.invoke()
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

    /**
     * The tables are created first, because the deletes would fail on a database that does not
     * have them yet.
     */
    fun deleteMasterChoice(id: Long) {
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
        // Overrides are cleared one option at a time, and each clearGroupActionOverrides call also
        // invalidates the choice cache. modifierOptions lists only active options.
        modifierOptions(id).forEach { clearGroupActionOverrides(it.id) }
        writableDatabase.delete("modifier_option", "group_id=?", arrayOf(id.toString()))
        writableDatabase.delete("item_modifier_group", "group_id=?", arrayOf(id.toString()))
        writableDatabase.delete("modifier_group", "id=?", arrayOf(id.toString()))
        // The group row is already gone, so queueGroupPush queues {"id":…,"deleted":true}. The
        // deleted options are not queued one by one.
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
        // In AZ mode the saved id list is ignored and names are compared without regard to case.
        if (setting("$scope:mode", "MANUAL") == "AZ") {
            return rows.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { nameOf(it) })
        }
        // A blank setting splits to one empty string, which the filter removes, so there is no
        // manual order and the rows keep their order.
        val ids =
            setting("$scope:ids", "")
                .split(",")
                .filter { it.isNotBlank() }
        // associate keeps the last index of a repeated id, unlike the companion displayOrder,
        // which keeps the first.
        val pos =
            ids
                .withIndex()
                .associate { it.value to it.index }
        // Every unlisted row shares the key ids.size, and the stable sort keeps those rows in
        // their incoming order after the listed ones.
        return rows
            .withIndex()
            .sortedWith(
                compareBy<IndexedValue<T>> { pos[idOf(it.value)] ?: ids.size },
            )
            .map { it.value }
    }

    /** menu_group_draft rows, sort-ordered. */
    fun draftMenuGroups(): ArrayList<MenuTaxonomyRow> {
        // Ordered by sort_order, with the name breaking ties.
        val out = ArrayList<MenuTaxonomyRow>()
        readableDatabase.rawQuery("SELECT name,reporting_category,sort_order FROM menu_group_draft ORDER BY sort_order,name", null).use { c ->
            while (c.moveToNext()) {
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
        // Returns -1 when srcId is not a group. insertOrThrow makes a failed group insert throw,
        // and the transaction then rolls back.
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
            // Every option is copied, inactive ones included, with its active flag. Each copy gets
            // a fresh id from nextMenuId. Item links and per-item defaults are not copied.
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
            // The pushes are queued after setTransactionSuccessful but before endTransaction, so
            // they commit with the copied rows.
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
        // SUBSTITUTE and SUB are the same action. SUB never uses the server table and goes
        // straight to the local rules.
        val a = if (action == "SUBSTITUTE") "SUB" else action
        if (a != "SUB") {
            // The server table is the server_action_prices setting, parsed once into
            // ActionPrices.cache. Keys are option ids, and values map an action to cents. Keys
            // that are not numbers are skipped, and a parse failure yields an empty map, which is
            // cached too.
            val prices =
                ActionPrices.cache ?: runCatching {
                    val o = org.json.JSONObject(setting("server_action_prices", "{}"))
                    val parsed = LinkedHashMap<Long, Map<String, Int>>()
                    o.keys().forEach { k ->
                        val v = o.getJSONObject(k)
                        k.toLongOrNull()?.let { id -> parsed[id] = v.keys().asSequence().associateWith { v.getInt(it) } }
                    }
                    parsed
                }.getOrDefault(emptyMap<Long, Map<String, Int>>()).also { ActionPrices.cache = it }
            // For a listed option, an action missing from its map is disabled at 0 cents. For
            // example, {"ADD":50} asked for EXTRA gives price 0, disabled.
            prices[option.id]?.let { byAction ->
                return MasterActionPrice(byAction[a] ?: 0, byAction.containsKey(a))
            }
        }
        // Options the server does not list fall back to the local master, group-override and
        // legacy rules.
        return localModifierAction(option, action)
    }

    /**
     * Creates both master tables if missing. Callers run this before any query or delete on them.
     */
    fun ensureMasterActionPrices() {
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS master_modifier_choice(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL COLLATE NOCASE UNIQUE,price REAL NOT NULL DEFAULT 0,actions TEXT NOT NULL DEFAULT 'NO,ADD,EXTRA,SUB,LIGHT,ON SIDE')")
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS master_modifier_action_price(choice_id INTEGER NOT NULL,action TEXT NOT NULL,enabled INTEGER NOT NULL DEFAULT 1,price_cents INTEGER NOT NULL DEFAULT 0,PRIMARY KEY(choice_id,action))")
    }

    /** Creates the offline_sync table if it is missing. */
    fun ensureOfflineSync() {
        // Rows start as PENDING with an empty server check id. markOfflineSynced later sets the
        // state to SYNCED and stores the server's check id.
        writableDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS offline_sync(" +
                "order_id INTEGER PRIMARY KEY,state TEXT NOT NULL DEFAULT 'PENDING'," +
                "server_check_id TEXT NOT NULL DEFAULT '',updated_at INTEGER NOT NULL)",
        )
    }

    /**
     * Expected drawer cash is the starting cash plus net cash movement minus tips paid out of the
     * drawer. For example, start 100, a cash sale of 50, a cash tip of 5 and a paid-out of 10 give
     * 145 before any drawer tips.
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
                    c.getDouble(0)
                }
        // When tips are paid from the drawer, the shift's cash and card tips leave it
        // through CardFees.cashOut.
        val drawerTips = if (setting("cd_tips_from_drawer", "false") == "true") {
            readableDatabase
                .rawQuery("SELECT COALESCE(SUM(amount),0) FROM shift_tx WHERE shift_id=? AND type IN ('TIP_CASH','TIP_CARD')", arrayOf(shiftId.toString()))
                .use { it.moveToFirst(); it.getDouble(0) }
        } else 0.0
        return start + moved - CardFees.cashOut(this, drawerTips)
    }



    /**
     * Same cache pattern as masterChoices, keyed by option id. A result read inside a transaction
     * is returned but never cached, because the transaction could still roll back.
     */
    fun groupActionOverrides(optionId: Long): Map<String, Int> {
        if (readableDatabase.inTransaction()) return loadGroupActionOverrides(optionId)
        cc.overrides[optionId]?.let { return it }
        val generation = cc.gen.get()
        val loaded = loadGroupActionOverrides(optionId)
        // Cache only if no transaction is open and nothing invalidated the cache while loading.
        if (!readableDatabase.inTransaction() && cc.gen.get() == generation) cc.overrides[optionId] = loaded
        return loaded
    }

    /**
     * Sorted by the item's link order, then the group's own display_order, then group id as the
     * last tie-break.
     */
    fun groupAssignments(itemId: String): ArrayList<ItemGroupAssignment> {
        val rows = ArrayList<ItemGroupAssignment>()
        readableDatabase.rawQuery("SELECT g.id,g.name,g.required,g.min_select,g.max_select,g.free_count,x.display_mode,x.display_order FROM modifier_group g JOIN item_modifier_group x ON x.group_id=g.id WHERE x.item_id=? ORDER BY x.display_order,g.display_order,g.id", arrayOf(itemId)).use {
            while (it.moveToNext()) rows.add(ItemGroupAssignment(ModifierGroupRow(it.getLong(0), it.getString(1), it.getInt(2) == 1, it.getInt(3), it.getInt(4), it.getInt(5)), it.getString(6), it.getInt(7)))
        }
        return rows
    }

    /**
     * Counts jobs of the order in any state, printed ones included.
     */
    fun hasKitchenJobs(orderId: Long): Boolean = readableDatabase.rawQuery("SELECT COUNT(*) FROM kitchen_print_queue WHERE order_id=?", arrayOf(orderId.toString())).use { it.moveToFirst() && it.getInt(0) > 0 }

    /**
     * Money is stored in cents and divided by 100, so 12345 cents reads as 123.45. The balance is
     * the sum of every ledger amount for the account, or 0 when there is none.
     */
    fun houseAccounts(): ArrayList<HouseAccount> {
        val rows = ArrayList<HouseAccount>()
        readableDatabase.rawQuery("SELECT a.id,a.first_name,a.last_name,a.phone,a.address,a.postal_code,a.tax_id,a.credit_limit_cents,a.expires,a.status,a.notes,COALESCE((SELECT SUM(l.amount_cents) FROM house_ledger l WHERE l.account_id=a.id),0) FROM house_account a ORDER BY a.last_name,a.first_name", null).use {
            while (it.moveToNext()) rows.add(HouseAccount(it.getLong(0), it.getString(1), it.getString(2), it.getString(3), it.getString(4), it.getString(5), it.getString(6), it.getLong(7) / 100.0, it.getString(8), it.getString(9), it.getString(10), it.getLong(11) / 100.0))
        }
        return rows
    }

    /**
     * Newest entry first, with amounts converted from cents.
     */
    fun houseEntries(accountId: Long): ArrayList<HouseEntry> {
        val rows = ArrayList<HouseEntry>()
        readableDatabase.rawQuery("SELECT id,account_id,kind,amount_cents,order_no,note,created_at FROM house_ledger WHERE account_id=? ORDER BY id DESC", arrayOf(accountId.toString())).use {
            while (it.moveToNext()) rows.add(HouseEntry(it.getLong(0), it.getLong(1), it.getString(2), it.getLong(3) / 100.0, it.getString(4), it.getString(5), it.getLong(6)))
        }
        return rows
    }

    /**
     * The table is created on this read path too, since older databases may not have it. The
     * result keeps the query's row order.
     */
    fun itemDefaultChoiceIds(groupId: Long, itemId: String): LinkedHashSet<Long> {
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS item_modifier_default_choice(item_id TEXT NOT NULL,group_id INTEGER NOT NULL,option_id INTEGER NOT NULL,PRIMARY KEY(item_id,group_id,option_id))")
        val rows = LinkedHashSet<Long>()
        readableDatabase.rawQuery("SELECT option_id FROM item_modifier_default_choice WHERE item_id=? AND group_id=?", arrayOf(itemId, groupId.toString())).use {
            while (it.moveToNext()) rows.add(it.getLong(0))
        }
        return rows
    }

    /**
     * Every menu group the item belongs to, sorted without regard to case.
     */
    fun itemMenuGroups(itemId: String): ArrayList<String> {
        val groups = ArrayList<String>()
        readableDatabase.rawQuery("SELECT group_name FROM menu_item_membership WHERE item_id=? ORDER BY group_name COLLATE NOCASE", arrayOf(itemId)).use {
            while (it.moveToNext()) groups.add(it.getString(0))
        }
        return groups
    }

    fun kitchenJobLines(job: KitchenJob): List<Line> {
        val payload = readableDatabase.rawQuery("SELECT payload FROM open_order WHERE id=?", arrayOf(job.orderId.toString())).use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: return emptyList()
        val lines = recall(HeldOrder(job.orderId, job.orderNo, payload, System.currentTimeMillis()))
        return job.indices.split(',').mapNotNull { it.toIntOrNull()?.let(lines::getOrNull) }
    }

    /**
     * Loads one option's action-to-cents overrides, creating the table first if it is missing.
     */
    fun loadGroupActionOverrides(optionId: Long): LinkedHashMap<String, Int> {
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS modifier_group_action_override(option_id INTEGER NOT NULL,action TEXT NOT NULL,price_cents INTEGER NOT NULL,PRIMARY KEY(option_id,action))")
        val rows = LinkedHashMap<String, Int>()
        readableDatabase.rawQuery("SELECT action,price_cents FROM modifier_group_action_override WHERE option_id=?", arrayOf(optionId.toString())).use {
            while (it.moveToNext()) rows[it.getString(0)] = it.getInt(1)
        }
        return rows
    }

    /**
     * Returns a price for each of the six actions, or an empty map when the choice does not exist.
     * Actions without a stored row fall back to the choice itself. For example, price 1.25 with
     * actions "NO,ADD" gives ADD as 125 enabled, NO as 0 enabled and EXTRA as 0 disabled.
     */
    fun loadMasterActionPrices(choiceId: Long): Map<String, MasterActionPrice> {
        ensureMasterActionPrices()
        val choice = masterChoices().firstOrNull { it.id == choiceId } ?: return emptyMap()
        val rows = mutableMapOf<String, MasterActionPrice>()
        readableDatabase.rawQuery("SELECT action,enabled,price_cents FROM master_modifier_action_price WHERE choice_id=?", arrayOf(choiceId.toString())).use {
            while (it.moveToNext()) rows[it.getString(0)] = MasterActionPrice(it.getInt(2), it.getInt(1) == 1)
        }
        val master = choice.actions.split(",").map { it.trim() }.toSet()
        // Actions without a stored row fall back to the choice's action list; only ADD takes the choice price.
        return listOf("NO", "ADD", "EXTRA", "SUB", "LIGHT", "ON SIDE").associateWith { rows[it] ?: MasterActionPrice(if (it == "ADD") Math.round(choice.price * 100).toInt() else 0, it in master) }
    }

    /**
     * Creates the table if needed, then lists all choices. The name column is NOCASE, so ORDER BY
     * name sorts without regard to case.
     */
    fun loadMasterChoices(): List<MasterChoice> {
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS master_modifier_choice(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL COLLATE NOCASE UNIQUE,price REAL NOT NULL DEFAULT 0,actions TEXT NOT NULL DEFAULT 'NO,ADD,EXTRA,SUB,LIGHT,ON SIDE')")
        val rows = ArrayList<MasterChoice>()
        readableDatabase.rawQuery("SELECT id,name,price,actions FROM master_modifier_choice ORDER BY name", null).use {
            while (it.moveToNext()) rows.add(MasterChoice(it.getLong(0), it.getString(1), it.getDouble(2), it.getString(3)
                ))
        }
        return rows.toList()
    }

    /**
     * Price rules, in order: a master choice with the same name supplies price and enabled flag;
     * otherwise ADD, EXTRA and SUB take the option price in cents and other actions cost 0. A
     * group override replaces the price. Example: option price 1.00, actions "NO,ADD,EXTRA", no
     * master choice: EXTRA gives 100 enabled, LIGHT gives 0 disabled.
     */
    fun localModifierAction(option: ModifierOptionRow, action: String): MasterActionPrice {
        val requested = if (action == "SUBSTITUTE") "SUB" else action
        val choice = masterChoices().firstOrNull { it.name.equals(option.name, ignoreCase = true) }
        val master = choice?.let { masterActionPrices(it.id)[requested] }
        val legacy = option.actions.split(",").map { it.trim().uppercase(Locale.ROOT) }.toSet()
        // SUB is always enabled, whatever the master choice or the option's action list says.
        val enabled = if (requested == "SUB") true else master?.enabled ?: (requested in legacy)
        val basePrice = master?.priceCents ?: if (requested in setOf("ADD", "EXTRA", "SUB")) Math.round(option.price * 100).toInt() else 0
        val priceCents = groupActionOverrides(option.id)[requested] ?: basePrice
        return MasterActionPrice(priceCents, enabled)
    }

    /**
     * Collects the look and order settings with non-blank values. It adds mcc:NAME colors and
     * lib:NAME JSON for master choices, with names upper-cased, and group:name entries of the form
     * sort|category for published groups.
     */
    @Throws(IOException::class, JSONException::class) fun lookMap(): LinkedHashMap<String, String> {
        val rows = LinkedHashMap<String, String>()
        readableDatabase.rawQuery(
            "SELECT k,v FROM app_setting WHERE k LIKE 'menu_item_color:%' OR k LIKE 'menu_group_color:%' OR k LIKE 'modifier_group_color:%' OR k LIKE 'modifier_option_color:%' OR k LIKE 'menu_order:%' OR k LIKE 'choice_order:%'",
            null
        ).use {
            while (it.moveToNext()) {
                val value = it.getString(1).orEmpty()
                if (value.isNotBlank()) rows[it.getString(0)] = value
            }
        }
        ensureMasterActionPrices()
        masterChoices().forEach { choice ->
            val color = getSetting("master_choice_color:${choice.id}", "").takeIf(String::isNotBlank)
            if (color != null) rows["mcc:${choice.name.uppercase(Locale.ROOT)}"] = color
            val prices = JSONObject()
            readableDatabase.rawQuery(
                "SELECT action,enabled,price_cents FROM master_modifier_action_price WHERE choice_id=? ORDER BY action",
                arrayOf(choice.id.toString())
            ).use {
                while (it.moveToNext()) {
                    // Each action maps to a two-element array: the enabled flag as 0 or 1, then
                    // the price in cents.
                    prices.put(it.getString(0), JSONArray().put(it.getInt(1)).put(it.getInt(2)))
                }
            }
            rows["lib:${choice.name.uppercase(Locale.ROOT)}"] = JSONObject().put("name", choice.name).put("price", choice.price).put("actions", choice.actions).put("prices", prices).toString()
        }
        readableDatabase.rawQuery("SELECT name,reporting_category,sort_order FROM menu_group_published", null).use { while (it.moveToNext()) rows["group:${it.getString(0)}"] = "${it.getInt(2)}|${it.getString(1)}" }
        return rows
    }

    /**
     * INSERT OR IGNORE leaves an existing row alone, so an order already marked SYNCED is not put
     * back to PENDING.
     */
    fun markOffline(orderId: Long) {
        ensureOfflineSync()
        writableDatabase.execSQL("INSERT OR IGNORE INTO offline_sync(order_id,state,updated_at) VALUES(?,'PENDING',?)", arrayOf(orderId, System.currentTimeMillis()))
    }
    fun markOfflineSynced(orderId: Long, checkId: String) {
        ensureOfflineSync()
        writableDatabase.execSQL("UPDATE offline_sync SET state='SYNCED',server_check_id=?,updated_at=? WHERE order_id=?", arrayOf(checkId, System.currentTimeMillis(), orderId))
    }



    /**
     * Cached version of loadMasterActionPrices, which looks the id up among master choices. A read
     * inside a transaction bypasses the cache.
     */
    fun masterActionPrices(optionId: Long): Map<String, MasterActionPrice> {
        if (readableDatabase.inTransaction()) return loadMasterActionPrices(optionId)
        cc.prices[optionId]?.let { return it }
        val v0 = cc.gen.get()
        val fresh = loadMasterActionPrices(optionId)
        // Cache only when no invalidation happened while loading.
        if (!readableDatabase.inTransaction() && cc.gen.get() == v0) cc.prices[optionId] = fresh
        return fresh
    }

    /**
     * A list read inside a transaction is returned fresh and not stored, because the transaction
     * could still roll back.
     */
    fun masterChoices(): List<MasterChoice> {
        if (readableDatabase.inTransaction()) return loadMasterChoices()
        cc.masters?.let { return it }
        val v0 = cc.gen.get()
        val fresh = loadMasterChoices()
        // Cache only when no invalidation happened while loading.
        if (!readableDatabase.inTransaction() && cc.gen.get() == v0) cc.masters = fresh
        return fresh
    }

    /**
     * Lists active items once per menu group they belong to, with category set to that group's
     * name, so an item in two groups appears twice. Groups are sorted by name, case-sensitively,
     * and each group is ordered by its display settings.
     */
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

    /**
     * Only active items are returned, and category is the item's own column, not a membership.
     */
    fun menuItemById(id: String): MenuItem? = readableDatabase.rawQuery(
        "SELECT id,name,price,category,route FROM menu_item WHERE id=? AND active=1",
        arrayOf(id)
    ).use { c ->
        if (c.moveToFirst()) MenuItem(c.getString(0), c.getString(1), c.getDouble(2), c.getString(3), c.getString(4))
        else null
    }

    /**
     * A category without a saved mode is manual.
     */
    fun menuOrderMode(category: String): String =
        setting("menu_order:$category:mode", "MANUAL")

    /**
     * Returns the first line not yet sent to the kitchen that has a required STANDARD group, not
     * hidden by ShowWhen, with too few picks, or null when all pass. Example with min 0: one
     * default kept counts 1 and passes; the same default removed with NO counts 0 and fails.
     */
    fun missingRequired(lines: List<Line>):
        Triple<Line, String, Long>? {
        for (l in lines) {
            if (l.sentToKitchen) continue
            val item = l.item
            val groups = groupAssignments(item.id)
            val hidden = ShowWhen.hidden(this, l, groups)
            for (a in groups) {
                if (a.mode != "STANDARD") continue
                val g = a.group; if (!g.required) continue
                val gid = g.id; if (gid in hidden) continue
                val defaults = itemDefaultChoiceIds(gid, item.id)
                // Defaults count as selected unless the line explicitly removes them.
                val keptDefaults = defaults.count { d ->
                    l.mods.none { it.groupId == gid && it.optionId == d && it.action == "NO" }
                }
                // Defaults are left out here because keptDefaults already counts them.
                val added = l.mods.count { it.groupId == gid && it.action != "NO" && it.optionId !in defaults }
                if (keptDefaults + added < maxOf(1, g.min)) return Triple(l, g.name, gid)
            }
        }
        return null
    }

    /**
     * Lists every group, ordered by display_order and then id.
     */
    fun modifierGroups(): ArrayList<ModifierGroupRow> = readableDatabase.rawQuery(
        "SELECT id,name,required,min_select,max_select,free_count FROM modifier_group ORDER BY display_order,id",
        null
    ).use { c ->
        val out = ArrayList<ModifierGroupRow>()
        while (c.moveToNext()) out.add(ModifierGroupRow(c.getLong(0), c.getString(1), c.getInt(2) == 1, c.getInt(3), c.getInt(4), c.getInt(5)))
        out
    }

    /**
     * Lists active options only, then applies the choice_order display settings for the group.
     */
    fun modifierOptions(groupId: Long): List<ModifierOptionRow> = readableDatabase.rawQuery(
        "SELECT id,group_id,name,price,default_selected,allowed_actions FROM modifier_option WHERE group_id=? AND active=1 ORDER BY id",
        arrayOf(groupId.toString())
    ).use { c ->
        val raw = ArrayList<ModifierOptionRow>()
        while (c.moveToNext()) raw.add(ModifierOptionRow(c.getLong(0), c.getLong(1), c.getString(2), c.getDouble(3), c.getInt(4) == 1, c.getString(5)))
        displayOrder(raw, "choice_order:$groupId", { it.id.toString() }, { it.name })
    }

    /**
     * The first parameter is passed to setGroupOrder as the item key. After the move, groups are
     * renumbered 10, 20, 30. For example, [A,B,C] with idx 2 and d -1 becomes [A,C,B]. An
     * out-of-range move does nothing.
     */
    fun moveGroupIn(groupId: String, given: List<Long>, idx: Int, d: Int) {
        val to = idx + d; if (idx < 0 || idx >= given.size || to < 0 || to >= given.size) return
        val l = given.toMutableList(); l.add(to, l.removeAt(idx))
        l.forEachIndexed { i, gid -> setGroupOrder((i + 1) * 10, gid, groupId) }
    }

    /**
     * When the caller passes a subset, the category's other items are appended after it so they
     * keep a place in the saved order. Saving any move switches the category to MANUAL.
     */
    fun moveMenuItem(category: String, itemId: String, d: Int, given: List<MenuItem>? = null) {
        val list = (given ?: orderedMenuItems(category, menu())).toMutableList()
        val idx = list.indexOfFirst { it.id == itemId }; val to = idx + d
        if (idx < 0 || idx >= list.size || to < 0 || to >= list.size) return
        list.add(to, list.removeAt(idx))
        val tail = if (given == null) emptyList() else orderedMenuItems(category, menu()).filter { m -> list.none { it.id == m.id } }
        setSetting("menu_order:$category:ids", (list + tail).joinToString(",") { it.id })
        setMenuOrderMode(category, "MANUAL")
    }

    /**
     * Same move-and-save as moveMenuItem, but over the group's full active list, so nothing needs
     * to be appended.
     */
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
     * Returns the stored number and saves the next one, so the first call returns 101. A value
     * that is not a number restarts at 101. synchronized(this) keeps two callers on this helper
     * from getting the same number.
     */
    fun nextOrderNumber(): String = synchronized(this) {
        val n = setting("next_order_no", "101").toIntOrNull() ?: 101
        setSetting("next_order_no", (n + 1).toString()); n.toString()
    }

    /**
     * SQLite adds up comparisons as 0 or 1. The pair is pending CLOSED orders, then pending OPEN
     * or HOLD orders.
     */
    fun offlineCounts(): Pair<Int, Int> { ensureOfflineSync(); return readableDatabase.rawQuery(
        "SELECT COALESCE(SUM(o.status='CLOSED'),0),COALESCE(SUM(o.status IN ('OPEN','HOLD')),0) FROM open_order o JOIN offline_sync s ON s.order_id=o.id WHERE s.state='PENDING'",
        null
    ).use { c -> if (c.moveToFirst()) Pair(c.getInt(0), c.getInt(1)) else Pair(0, 0) } }

    /**
     * Pending offline orders still OPEN or HOLD, least recently updated first.
     */
    fun offlineOpenOrders(): ArrayList<OpenOrder> { ensureOfflineSync(); return readableDatabase.rawQuery(
        "SELECT o.id,o.order_no,o.payload,o.total,o.created_at,o.updated_at,o.status,o.order_note FROM open_order o JOIN offline_sync s ON s.order_id=o.id WHERE s.state='PENDING' AND o.status IN ('OPEN','HOLD') ORDER BY o.updated_at",
        null
    ).use { c ->
        val out = ArrayList<OpenOrder>()
        while (c.moveToNext()) out.add(OpenOrder(c.getLong(0), c.getString(1), c.getString(2), c.getDouble(3), c.getLong(4), c.getLong(5), c.getString(6), c.getString(7) ?: ""))
        out
    } }

    /**
     * Offline-tracked orders created in the last 86,400,000 ms (24 hours), newest first, each with
     * its sync state.
     */
    fun offlineOrdersRecent(): ArrayList<Pair<OpenOrder, String?>> { ensureOfflineSync(); return readableDatabase.rawQuery(
        "SELECT o.id,o.order_no,o.payload,o.total,o.created_at,o.updated_at,o.status,o.order_note,s.state FROM open_order o JOIN offline_sync s ON s.order_id=o.id WHERE o.created_at>? ORDER BY o.created_at DESC",
        arrayOf((System.currentTimeMillis() - 86_400_000L).toString())
    ).use { c ->
        val out = ArrayList<Pair<OpenOrder, String?>>()
        while (c.moveToNext()) out.add(Pair(OpenOrder(c.getLong(0), c.getString(1), c.getString(2), c.getDouble(3), c.getLong(4), c.getLong(5), c.getString(6), c.getString(7) ?: ""), c.getString(8)))
        out
    } }

    /**
     * True only while the order is still pending locally and still OPEN or HOLD.
     */
    fun offlineStillLocal(orderId: Long): Boolean { ensureOfflineSync(); return readableDatabase.rawQuery(
        "SELECT 1 FROM open_order o JOIN offline_sync s ON s.order_id=o.id WHERE o.id=? AND s.state='PENDING' AND o.status IN ('OPEN','HOLD')",
        arrayOf(orderId.toString())
    ).use { it.moveToFirst() } }


    /**
     * The order of steps matters. The menu is seeded before createMenuDraftTables, which reads its
     * categories. Drafts come before saved tables, the salad seed comes after the taxonomy tables
     * so its Salads row lands, and memberships are backfilled last so every seeded item gets one.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE menu_item(id TEXT PRIMARY KEY,name TEXT NOT NULL,price REAL NOT NULL,category TEXT NOT NULL,route TEXT NOT NULL DEFAULT 'Kitchen',active INTEGER NOT NULL DEFAULT 1)")
        db.execSQL("CREATE TABLE modifier(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,price REAL NOT NULL DEFAULT 0,active INTEGER NOT NULL DEFAULT 1)")
        db.execSQL("CREATE TABLE held_order(id INTEGER PRIMARY KEY AUTOINCREMENT,label TEXT NOT NULL,payload TEXT NOT NULL,created_at INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE open_order(id INTEGER PRIMARY KEY AUTOINCREMENT,order_no TEXT NOT NULL,payload TEXT NOT NULL,total REAL NOT NULL DEFAULT 0,created_at INTEGER NOT NULL,updated_at INTEGER NOT NULL,status TEXT NOT NULL DEFAULT 'OPEN',order_note TEXT NOT NULL DEFAULT '')")
        db.execSQL("CREATE TABLE printer(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,ip TEXT NOT NULL,port INTEGER NOT NULL DEFAULT 9100,role TEXT NOT NULL)")
        db.execSQL("CREATE TABLE app_setting(k TEXT PRIMARY KEY,v TEXT NOT NULL)")
        // Kitchen ticket print queue: one row per ticket, with state, attempts and last error.
        db.execSQL("CREATE TABLE IF NOT EXISTS kitchen_print_queue(id INTEGER PRIMARY KEY AUTOINCREMENT,order_id INTEGER NOT NULL,printer_id INTEGER NOT NULL,line_indices TEXT NOT NULL,order_no TEXT NOT NULL,order_info TEXT NOT NULL,cashier TEXT NOT NULL,state TEXT NOT NULL DEFAULT 'PENDING',attempts INTEGER NOT NULL DEFAULT 0,last_error TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL,updated_at INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE modifier_group(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,required INTEGER NOT NULL DEFAULT 0,min_select INTEGER NOT NULL DEFAULT 0,max_select INTEGER NOT NULL DEFAULT 99,free_count INTEGER NOT NULL DEFAULT 0,display_order INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE TABLE modifier_option(id INTEGER PRIMARY KEY AUTOINCREMENT,group_id INTEGER NOT NULL,name TEXT NOT NULL,price REAL NOT NULL DEFAULT 0,default_selected INTEGER NOT NULL DEFAULT 0,allowed_actions TEXT NOT NULL DEFAULT 'NO,ADD,EXTRA,ON SIDE,LIGHT',active INTEGER NOT NULL DEFAULT 1,FOREIGN KEY(group_id) REFERENCES modifier_group(id))")
        db.execSQL("CREATE TABLE item_modifier_group(item_id TEXT NOT NULL,group_id INTEGER NOT NULL,display_order INTEGER NOT NULL DEFAULT 0,display_mode TEXT NOT NULL DEFAULT 'STANDARD',PRIMARY KEY(item_id,group_id))")
        // Paired devices and their tokens.
        db.execSQL("CREATE TABLE paired_device(id TEXT PRIMARY KEY,name TEXT NOT NULL,role TEXT NOT NULL,token TEXT NOT NULL,active INTEGER NOT NULL DEFAULT 1,last_seen INTEGER NOT NULL DEFAULT 0)")
        // Processed events, order revisions and the audit log.
        db.execSQL("CREATE TABLE processed_event(event_id TEXT PRIMARY KEY,device_id TEXT NOT NULL,order_id TEXT NOT NULL,result_json TEXT NOT NULL,created_at INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE sync_order(order_id TEXT PRIMARY KEY,revision INTEGER NOT NULL,payload TEXT NOT NULL,updated_at INTEGER NOT NULL,updated_by TEXT NOT NULL)")
        db.execSQL("CREATE TABLE audit_log(id INTEGER PRIMARY KEY AUTOINCREMENT,event_id TEXT NOT NULL,device_id TEXT NOT NULL,action TEXT NOT NULL,order_id TEXT NOT NULL,old_revision INTEGER,new_revision INTEGER,details TEXT NOT NULL,created_at INTEGER NOT NULL)")
        // Cashier shifts and their transactions.
        db.execSQL("CREATE TABLE IF NOT EXISTS cashier_shift(id INTEGER PRIMARY KEY AUTOINCREMENT,shift_no INTEGER NOT NULL,employee TEXT NOT NULL,station TEXT NOT NULL,start_cash REAL NOT NULL DEFAULT 0,started_at INTEGER NOT NULL,ended_at INTEGER,actual_cash REAL,expected_cash REAL,over_short REAL,status TEXT NOT NULL DEFAULT 'OPEN',blind_close INTEGER NOT NULL DEFAULT 1)")
        db.execSQL("CREATE TABLE IF NOT EXISTS shift_tx(id INTEGER PRIMARY KEY AUTOINCREMENT,shift_id INTEGER NOT NULL,type TEXT NOT NULL,amount REAL NOT NULL DEFAULT 0,order_no TEXT,details TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL)")
        // Orders transferred between shifts.
        db.execSQL("CREATE TABLE IF NOT EXISTS shift_order_transfer(order_id INTEGER PRIMARY KEY,from_shift_id INTEGER NOT NULL,to_shift_id INTEGER,transferred_at INTEGER NOT NULL)")
        // House accounts: named credit customers, per-account ledger.
        db.execSQL("CREATE TABLE IF NOT EXISTS house_account(id INTEGER PRIMARY KEY AUTOINCREMENT,first_name TEXT NOT NULL,last_name TEXT NOT NULL,phone TEXT NOT NULL DEFAULT '',address TEXT NOT NULL DEFAULT '',postal_code TEXT NOT NULL DEFAULT '',tax_id TEXT NOT NULL DEFAULT '',credit_limit_cents INTEGER NOT NULL DEFAULT 0,expires TEXT NOT NULL DEFAULT '',status TEXT NOT NULL DEFAULT 'ACTIVE',notes TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS house_ledger(id INTEGER PRIMARY KEY AUTOINCREMENT,account_id INTEGER NOT NULL,kind TEXT NOT NULL,amount_cents INTEGER NOT NULL,order_no TEXT NOT NULL DEFAULT '',note TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL,FOREIGN KEY(account_id) REFERENCES house_account(id))")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_house_ledger_account ON house_ledger(account_id)")
        // Archived Z-report snapshots.
        db.execSQL("CREATE TABLE IF NOT EXISTS z_report(id INTEGER PRIMARY KEY AUTOINCREMENT,started_at INTEGER NOT NULL,ended_at INTEGER NOT NULL,report_text TEXT NOT NULL,carried_orders INTEGER NOT NULL,reset_numbers INTEGER NOT NULL)")
        // Printer groups + item/category → group routing.
        db.execSQL("CREATE TABLE IF NOT EXISTS printer_group(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL UNIQUE)")
        db.execSQL("CREATE TABLE IF NOT EXISTS printer_group_member(group_id INTEGER NOT NULL,printer_id INTEGER NOT NULL,PRIMARY KEY(group_id,printer_id))")
        db.execSQL("CREATE TABLE IF NOT EXISTS printer_item_route(item_id TEXT PRIMARY KEY,group_id INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS printer_category_route(category TEXT PRIMARY KEY,group_id INTEGER NOT NULL)")
        // Orders of the stations as the store keeps them; OfflineZ counts the closed ones not yet uploaded.
        db.execSQL(STORE_ORDER_TABLE)
        // Each four-element array destructures into name, price text, category and route, and the
        // price is parsed to Double.
        for ((nm, pr, cat, rt) in arrayOf(
            arrayOf("Cheeseburger", "9.99", "Burgers", "Kitchen"),
            arrayOf("Bacon Burger", "11.99", "Burgers", "Kitchen"),
            arrayOf("Chicken Sandwich", "10.49", "Sandwiches", "Kitchen"),
            arrayOf("Gyro", "9.49", "Sandwiches", "Kitchen"),
            arrayOf("Fries", "3.49", "Sides", "Kitchen"),
            arrayOf("Coke", "2.49", "Drinks", "Receipt")
        )) addMenu(db, nm, pr.toDouble(), cat, rt)
        // Fills the modifier table with a few names. The insert supplies only the name, so price
        // and active take their column defaults.
        for (m in arrayOf("Cheese", "Bacon", "Lettuce", "Tomato", "Onion", "Pickles", "Mayo")) db.insert("modifier", null, ContentValues().apply { put("name", m) })
        seedDemoMenu(db)
        createMenuDraftTables(db)
        createMenuSavedTables(db)
        seedSaladDemo(db)
        createPerformanceIndexes(db)
        // Multiple category membership: an item may appear in several categories.
        // Existing items are backfilled with their `category` as a membership.
        db.execSQL("CREATE TABLE IF NOT EXISTS menu_item_membership(item_id TEXT NOT NULL,group_name TEXT NOT NULL,PRIMARY KEY(item_id,group_name))")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_menu_item_membership_group ON menu_item_membership(group_name,item_id)")
        db.execSQL("INSERT OR IGNORE INTO menu_item_membership(item_id,group_name) SELECT id,category FROM menu_item")
    }

    /**
     * Runs on every open, after onCreate or onUpgrade. outbox and sold_out_today are created only
     * here. The FOOD rows back deleteReportingCategory, which moves groups to FOOD.
     */
    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        db.execSQL("CREATE TABLE IF NOT EXISTS outbox(id INTEGER PRIMARY KEY AUTOINCREMENT,payload TEXT NOT NULL,created_at INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS sold_out_today(kind TEXT NOT NULL,id TEXT NOT NULL,day TEXT NOT NULL,marked_at INTEGER NOT NULL,marked_by TEXT NOT NULL,PRIMARY KEY(kind,id))")
        // Make sure the FOOD reporting category exists in the published, draft and saved menus.
        db.execSQL("INSERT OR IGNORE INTO menu_reporting_category(name,sort_order) VALUES('FOOD',0)")
        db.execSQL("INSERT OR IGNORE INTO menu_reporting_category_draft(name,sort_order) VALUES('FOOD',0)")
        db.execSQL("INSERT OR IGNORE INTO menu_reporting_category_saved(name,sort_order) VALUES('FOOD',0)")
        // The MISC group is removed as soon as no active item is in it.
        for (t in listOf("menu_group_published", "menu_group_draft", "menu_group_saved"))
            // Only MISC is removed, and only when no active item has category MISC. Memberships
            // are not checked.
            db.execSQL("DELETE FROM $t WHERE name='MISC' AND NOT EXISTS(SELECT 1 FROM menu_item WHERE category='MISC' AND active=1)")
    }

    /**
     * Each block runs when the stored version is older than its number, and the blocks are not in
     * numeric order. IF NOT EXISTS and the caught ALTERs make a step harmless when its table or
     * column is already there.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // The version-22 step adds store_order and item memberships, then backfills one membership
        // per item from its category.
        if (oldVersion < 22) {
            db.execSQL(STORE_ORDER_TABLE)
            db.execSQL("CREATE TABLE IF NOT EXISTS menu_item_membership(item_id TEXT NOT NULL,group_name TEXT NOT NULL,PRIMARY KEY(item_id,group_name))")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_menu_item_membership_group ON menu_item_membership(group_name,item_id)")
            db.execSQL("INSERT OR IGNORE INTO menu_item_membership(item_id,group_name) SELECT id,category FROM menu_item")
        }
        if (oldVersion < 21) db.execSQL("CREATE TABLE IF NOT EXISTS kitchen_print_queue(id INTEGER PRIMARY KEY AUTOINCREMENT,order_id INTEGER NOT NULL,printer_id INTEGER NOT NULL,line_indices TEXT NOT NULL,order_no TEXT NOT NULL,order_info TEXT NOT NULL,cashier TEXT NOT NULL,state TEXT NOT NULL DEFAULT 'PENDING',attempts INTEGER NOT NULL DEFAULT 0,last_error TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL,updated_at INTEGER NOT NULL)")
        if (oldVersion < 19) {
            db.execSQL("CREATE TABLE IF NOT EXISTS house_account(id INTEGER PRIMARY KEY AUTOINCREMENT,first_name TEXT NOT NULL,last_name TEXT NOT NULL,phone TEXT NOT NULL DEFAULT '',address TEXT NOT NULL DEFAULT '',postal_code TEXT NOT NULL DEFAULT '',tax_id TEXT NOT NULL DEFAULT '',credit_limit_cents INTEGER NOT NULL DEFAULT 0,expires TEXT NOT NULL DEFAULT '',status TEXT NOT NULL DEFAULT 'ACTIVE',notes TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS house_ledger(id INTEGER PRIMARY KEY AUTOINCREMENT,account_id INTEGER NOT NULL,kind TEXT NOT NULL,amount_cents INTEGER NOT NULL,order_no TEXT NOT NULL DEFAULT '',note TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL,FOREIGN KEY(account_id) REFERENCES house_account(id))")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_house_ledger_account ON house_ledger(account_id)")
        }
        // The demo seeds below write the settings and modifier tables and columns, so these come first.
        // Add printer table on upgrades to v2
        if (oldVersion < 2) db.execSQL("CREATE TABLE IF NOT EXISTS printer(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,ip TEXT NOT NULL,port INTEGER NOT NULL DEFAULT 9100,role TEXT NOT NULL)")
        if (oldVersion < 3) db.execSQL("CREATE TABLE IF NOT EXISTS app_setting(k TEXT PRIMARY KEY,v TEXT NOT NULL)")
        if (oldVersion < 4) {
            db.execSQL("CREATE TABLE IF NOT EXISTS modifier_group(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,required INTEGER NOT NULL DEFAULT 0,min_select INTEGER NOT NULL DEFAULT 0,max_select INTEGER NOT NULL DEFAULT 99,free_count INTEGER NOT NULL DEFAULT 0,display_order INTEGER NOT NULL DEFAULT 0)")
            db.execSQL("CREATE TABLE IF NOT EXISTS modifier_option(id INTEGER PRIMARY KEY AUTOINCREMENT,group_id INTEGER NOT NULL,name TEXT NOT NULL,price REAL NOT NULL DEFAULT 0,default_selected INTEGER NOT NULL DEFAULT 0,allowed_actions TEXT NOT NULL DEFAULT 'NO,ADD,EXTRA,ON SIDE,LIGHT',active INTEGER NOT NULL DEFAULT 1)")
            db.execSQL("CREATE TABLE IF NOT EXISTS item_modifier_group(item_id TEXT NOT NULL,group_id INTEGER NOT NULL,display_order INTEGER NOT NULL DEFAULT 0,display_mode TEXT NOT NULL DEFAULT 'STANDARD',PRIMARY KEY(item_id,group_id))")
        }
        if (oldVersion < 5) {
            // The ALTER throws when the column already exists, for example when the step below
            // version 4 just created the table with it.
            try { db.execSQL("ALTER TABLE modifier_group ADD COLUMN free_count INTEGER NOT NULL DEFAULT 0") } catch (_: Exception) {}
            try { db.execSQL("ALTER TABLE item_modifier_group ADD COLUMN display_mode TEXT NOT NULL DEFAULT 'STANDARD'") } catch (_: Exception) {}
        }
        // Needs menu_item, app_setting and the modifier tables, which the steps above have
        // created.
        if (oldVersion < 18) seedSaladDemo(db)
        // Create draft menu working tables only, on upgrades
        if (oldVersion < 16) createMenuDraftTables(db)
        // Create saved menu tables only, on upgrades
        if (oldVersion < 17) createMenuSavedTables(db)
        // Add printer_group / routing tables on upgrades
        if (oldVersion < 15) {
            db.execSQL("CREATE TABLE IF NOT EXISTS printer_group(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL UNIQUE)")
            db.execSQL("CREATE TABLE IF NOT EXISTS printer_group_member(group_id INTEGER NOT NULL,printer_id INTEGER NOT NULL,PRIMARY KEY(group_id,printer_id))")
            db.execSQL("CREATE TABLE IF NOT EXISTS printer_item_route(item_id TEXT PRIMARY KEY,group_id INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS printer_category_route(category TEXT PRIMARY KEY,group_id INTEGER NOT NULL)")
        }
        // Seed the demo menu on upgrades from before v14
        if (oldVersion < 14) seedDemoMenu(db)
        // Archive table for Z-report snapshots on upgrades
        if (oldVersion < 13) db.execSQL("CREATE TABLE IF NOT EXISTS z_report(id INTEGER PRIMARY KEY AUTOINCREMENT,started_at INTEGER NOT NULL,ended_at INTEGER NOT NULL,report_text TEXT NOT NULL,carried_orders INTEGER NOT NULL,reset_numbers INTEGER NOT NULL)")
        if (oldVersion < 7) db.execSQL("CREATE TABLE IF NOT EXISTS paired_device(id TEXT PRIMARY KEY,name TEXT NOT NULL,role TEXT NOT NULL,token TEXT NOT NULL,active INTEGER NOT NULL DEFAULT 1,last_seen INTEGER NOT NULL DEFAULT 0)")
        // This older open_order has no status or order_note. The step below version 11 adds both
        // columns.
        if (oldVersion < 9) db.execSQL("CREATE TABLE IF NOT EXISTS open_order(id INTEGER PRIMARY KEY AUTOINCREMENT,order_no TEXT NOT NULL,payload TEXT NOT NULL,total REAL NOT NULL DEFAULT 0,created_at INTEGER NOT NULL,updated_at INTEGER NOT NULL)")
        if (oldVersion < 10) {
            db.execSQL("CREATE TABLE IF NOT EXISTS cashier_shift(id INTEGER PRIMARY KEY AUTOINCREMENT,shift_no INTEGER NOT NULL,employee TEXT NOT NULL,station TEXT NOT NULL,start_cash REAL NOT NULL DEFAULT 0,started_at INTEGER NOT NULL,ended_at INTEGER,actual_cash REAL,expected_cash REAL,over_short REAL,status TEXT NOT NULL DEFAULT 'OPEN',blind_close INTEGER NOT NULL DEFAULT 1)")
            db.execSQL("CREATE TABLE IF NOT EXISTS shift_tx(id INTEGER PRIMARY KEY AUTOINCREMENT,shift_id INTEGER NOT NULL,type TEXT NOT NULL,amount REAL NOT NULL DEFAULT 0,order_no TEXT,details TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS shift_order_transfer(order_id INTEGER PRIMARY KEY,from_shift_id INTEGER NOT NULL,to_shift_id INTEGER,transferred_at INTEGER NOT NULL)")
        }
        // Same table as in the version-10 step. IF NOT EXISTS makes the repeat do nothing.
        if (oldVersion < 12) db.execSQL("CREATE TABLE IF NOT EXISTS shift_order_transfer(order_id INTEGER PRIMARY KEY,from_shift_id INTEGER NOT NULL,to_shift_id INTEGER,transferred_at INTEGER NOT NULL)")
        if (oldVersion < 11) {
            try { db.execSQL("ALTER TABLE open_order ADD COLUMN status TEXT NOT NULL DEFAULT 'OPEN'") } catch (_: Exception) {}
            try { db.execSQL("ALTER TABLE open_order ADD COLUMN order_note TEXT NOT NULL DEFAULT ''") } catch (_: Exception) {}
        }
        if (oldVersion < 8) {
            db.execSQL("CREATE TABLE IF NOT EXISTS processed_event(event_id TEXT PRIMARY KEY,device_id TEXT NOT NULL,order_id TEXT NOT NULL,result_json TEXT NOT NULL,created_at INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS sync_order(order_id TEXT PRIMARY KEY,revision INTEGER NOT NULL,payload TEXT NOT NULL,updated_at INTEGER NOT NULL,updated_by TEXT NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS audit_log(id INTEGER PRIMARY KEY AUTOINCREMENT,event_id TEXT NOT NULL,device_id TEXT NOT NULL,action TEXT NOT NULL,order_id TEXT NOT NULL,old_revision INTEGER,new_revision INTEGER,details TEXT NOT NULL,created_at INTEGER NOT NULL)")
        }
        if (oldVersion < 20) createPerformanceIndexes(db)
        // Helpers on the same name share caches, so they are cleared in case they hold values read
        // before the upgrade.
        if (newVersion != oldVersion) settingsChanged()
    }

    // Operating date: kept in the "operating_date" setting, initialised to the current
    // business date on first use; falls back to the business date if it cannot be read.
    // Display = "OPERATING DATE: MM/dd/yyyy    •    CURRENT: MM/dd/yyyy h:mm AM/PM".
    fun operatingDate(): LocalDate {
        val s = setting("operating_date", "")
        return try {
            // The first read saves the business date, so later reads stay fixed until the setting
            // changes. A value that cannot be parsed falls back to the business date without
            // saving it.
            if (s.isBlank()) { val d = businessDateNow(); setSetting("operating_date", d.toString()); d } else LocalDate.parse(s)
        } catch (e: Exception) { businessDateNow() }
    }

    /**
     * Builds the display line described above from the operating date and the current local time.
     */
    fun operatingStamp(): String =
        "OPERATING DATE: ${operatingDate().format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))}    •    CURRENT: ${LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy h:mm a"))}"



    /**
     * Entries that are not objects, have a blank method or an amount of zero or less are skipped,
     * and any parse error yields an empty list. For example,
     * [{"method":"CASH","amount":10},{"method":"","amount":5}] gives [(CASH, 10.0)].
     */
    fun orderPayments(orderId: Long): List<Pair<String, Double>> {
        return try {
            val array = JSONArray(setting("payments_order_$orderId", "[]"))
            val list = ArrayList<Pair<String, Double>>()
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                val method = obj.optString("method")
                val amount = obj.optDouble("amount", 0.0)
                if (!method.isBlank() && !(amount <= 0.0)) {
                    list.add(Pair(method, amount))
                }
            }
            list
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Keeps the items of one category, then orders them by that category's menu_order settings.
     */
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
     * A null status or ALL lists every order. Otherwise only that status is listed, most recently
     * updated first.
     */
    fun orders(status: String?): ArrayList<OpenOrder> {
        val list = ArrayList<OpenOrder>()
        val where = if (status != null && status != "ALL") " WHERE status=?" else ""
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

    /**
     * Creates the queue table if needed and returns at most the 200 oldest pushes. Each payload is
     * parsed, so a malformed row throws JSONException.
     */
    fun pendingMenuPush(): ArrayList<Triple<String, JSONObject, Long>> {
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS menu_push(item_id TEXT PRIMARY KEY,payload TEXT NOT NULL,queued_at INTEGER NOT NULL)")
        val list = ArrayList<Triple<String, JSONObject, Long>>()
        readableDatabase.rawQuery("SELECT item_id,payload,queued_at FROM menu_push ORDER BY queued_at LIMIT 200", null)
            .use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(Triple(cursor.getString(0), JSONObject(cursor.getString(1)), cursor.getLong(2)))
                }
            }
        return list
    }

    /**
     * OPEN and HOLD orders, in the order orders(null) returns them.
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

    /**
     * Ordered by role, then name. Each printer's model comes from its own setting, with a fixed
     * model as the default.
     */
    fun printers(): ArrayList<PrinterConfig> {
        val list = ArrayList<PrinterConfig>()
        readableDatabase.rawQuery("SELECT id,name,ip,port,role FROM printer ORDER BY role,name", null).use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                val name: String = cursor.getString(1)
                val ip: String = cursor.getString(2)
                val port = cursor.getInt(3)
                val role: String = cursor.getString(4)
                val model = setting("printer_model_$id", "TM-T20")
                list.add(PrinterConfig(id, name, ip, port, role, model))
            }
        }
        return list
    }

    /**
     * Replaces the published taxonomy with the saved one in a single transaction, then clears the
     * scheduled-publish setting and stamps the publish time.
     */
    fun publishSavedMenuTaxonomy() {
        val db = writableDatabase
        db.beginTransaction()
        try {
            db.execSQL("DELETE FROM menu_reporting_category")
            db.execSQL("DELETE FROM menu_group_published")
            db.execSQL("INSERT INTO menu_reporting_category SELECT * FROM menu_reporting_category_saved")
            db.execSQL("INSERT INTO menu_group_published SELECT * FROM menu_group_saved")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            settingsChanged()
        }
        // Written after the transaction ends, so setSetting can store the values in the cache.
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

    /**
     * One pending row per group under key G:<id>. REPLACE keeps only the latest snapshot, and a
     * missing group is queued as a deletion marker.
     */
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
                JSONObject().put("id", groupId).put("deleted", true)
            }
        }
        val values = ContentValues()
        values.put("k", "G:$groupId")
        values.put("payload", payload.toString())
        values.put("queued_at", System.currentTimeMillis())
        writableDatabase.insertWithOnConflict("mod_push", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * One pending row per item, replaced on each call. An existing item carries its links, each
     * with its sorted default option ids under "included"; applyMasterMenu reads that key. A
     * missing item is queued as deleted.
     */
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
            item.put("groups", groups)
        }
        val values = ContentValues()
        values.put("item_id", itemId)
        values.put("payload", payload.toString())
        values.put("queued_at", System.currentTimeMillis())
        writableDatabase.insertWithOnConflict("menu_push", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Keyed O:<id> in the same table as group pushes. Action prices are marked dirty only for an
     * option that still exists.
     */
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
        if (!payload.optBoolean("deleted")) {
            ActionPrices.markDirty(this, listOf(optionId))
        }
    }

    /**
     * Clears every transaction table in one transaction, resets their id sequences except
     * open_order's, deletes the per-order and per-shift settings, then reseeds the order number,
     * operating date and Z period start.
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
                    db.execSQL("DELETE FROM sqlite_sequence WHERE name=?", arrayOf(table))
                }
            }
            val patterns = listOf(
                "payments_order_%", "tax_exempt_order_%", "tax_rate_order_%", "tax_amount_order_%",
                "void_recorded_%", "shift_%", "z_%", "order_%", "receipt_sent_%", "lan_delivered_%",
                "lan_pending_batch_%", "lan_delivery_error_%", "server_last_z_seen", "gc_%",
                "lo_drawer_tx:%", "lo_pending_intent:%", "loyalty_phone_order_%"
            )
            // In LIKE, an underscore matches any one character, so a pattern such as shift_% also
            // matches keys where another character follows shift.
            db.delete("app_setting", patterns.joinToString(" OR ") { "k LIKE ?" }, patterns.toTypedArray())
            val operatingDate = businessDateNow().toString()
            val periodStart = System.currentTimeMillis().toString()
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
     * Refuses to delete an item that appears in any open or held order and returns a message.
     * Otherwise it removes memberships, links and the row together, then queues a deletion push,
     * since the item no longer exists.
     */
    fun safeDeleteMenuItem(id: String): String? {
        val quoted = JSONObject.quote(id)
        for (table in listOf("open_order", "held_order")) {
            // LIKE only narrows the rows; the exact match is on the "itemId" key
            val used = readableDatabase.rawQuery("SELECT payload FROM $table WHERE payload LIKE ?", arrayOf("%$id%"))
                .use { cursor ->
                    var found = false
                    while (cursor.moveToNext()) {
                        val payload: String = cursor.getString(0)
                        // payload() writes keys with no spaces, so an exact "itemId":"<id>" match
                        // tells a real use from an id that only appears inside other text.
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
            db.delete("menu_item_membership", "item_id=?", arrayOf(id))
            db.delete("item_modifier_group", "item_id=?", arrayOf(id))
            db.delete("menu_item", "id=?", arrayOf(id))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            settingsChanged()
        }
        queueMenuPush(id)
        return null
    }

    /**
     * Inserts or replaces the item while keeping its active flag, adds a membership for the new
     * category, and drops the old category's membership only when the category changed. Other
     * memberships are kept. For example, moving an item from Sides to Drinks swaps just that one.
     */
    fun saveItem(item: MenuItem) {
        val category = item.category
        val id = item.id
        val db = writableDatabase
        db.beginTransaction()
        try {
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
            db.insertWithOnConflict("menu_item", null, values, SQLiteDatabase.CONFLICT_REPLACE)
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
        queueMenuPush(id)
    }

    /**
     * Optional.empty records a key known to be absent, so a missing setting is not looked up in
     * the database again.
     */
    class SettingCache {
        val gen = AtomicLong(); val map = ConcurrentHashMap<String, Optional<String>>()
    }


    /**
     * Returns false when the choice is missing. An unknown action or a negative price throws and
     * rolls back every row. The choice's action list is then rebuilt from the enabled entries in
     * map order, and its price from ADD. For example, ADD 150 enabled, NO 0 enabled and EXTRA
     * disabled give actions "ADD,NO" and price 1.50.
     */
    fun saveMasterActionPrices(choiceId: Long, prices: LinkedHashMap<String, MasterActionPrice>): Boolean {
        ensureMasterActionPrices()
        if (masterChoices().none { it.id == choiceId }) return false
        val db = writableDatabase
        db.beginTransaction()
        try {
            prices.forEach { (action, value) ->
                if ((action !in listOf("NO", "ADD", "EXTRA", "SUB", "LIGHT", "ON SIDE")) || value.priceCents < 0) throw IllegalArgumentException("Invalid action price")
                db.insertWithOnConflict("master_modifier_action_price", null, ContentValues().apply {
                    put("choice_id", choiceId); put("action", action)
                    put("enabled", if (value.enabled) 1 else 0); put("price_cents", value.priceCents)
                }, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.update("master_modifier_choice", ContentValues().apply {
                put("actions", prices.filterValues { it.enabled }.keys.joinToString(",")); put("price", (prices["ADD"]?.priceCents ?: 0) / 100.0)
            }, "id=?", arrayOf(choiceId.toString()))
            db.setTransactionSuccessful()
        } finally { db.endTransaction(); settingsChanged() }
        // Options whose name matches the choice, ignoring case, are marked dirty across all
        // groups. When the choice no longer reads back, the method returns true without marking.
        val name = masterChoices().firstOrNull { it.id == choiceId }?.name ?: return true
        // The same choice name may appear in several groups; every matching option is marked dirty.
        ActionPrices.markDirty(this, modifierGroups().flatMap { modifierOptions(it.id) }
            .filter { it.name.equals(name, true) }.map { it.id })
        return true
    }

    /**
     * Copies the draft taxonomy over the saved one in a single transaction.
     */
    fun saveMenuTaxonomyDraft() {
        val db = writableDatabase
        db.beginTransaction()
        try {
            db.execSQL("DELETE FROM menu_reporting_category_saved")
            db.execSQL("DELETE FROM menu_group_saved")
            db.execSQL("INSERT INTO menu_reporting_category_saved SELECT * FROM menu_reporting_category_draft")
            db.execSQL("INSERT INTO menu_group_saved SELECT * FROM menu_group_draft")
            db.setTransactionSuccessful()
        } finally { db.endTransaction(); settingsChanged() }
    }

    /**
     * Inserts when id is null and returns the new row id, or -1 on failure. Otherwise it updates
     * and returns id as given. The orderId argument is written to the status column.
     */
    fun saveOrder(id: Long?, orderNo: String, lines: List<Line>, total: Double, orderId: String?, orderNote: String): Long {
        val json = payload(lines)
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
            // saveOrder writes through writableDatabase, the same database whose transaction is
            // open here, so the order and its tickets commit together.
            val saved = saveOrder(id, orderNo, lines, total, orderId, orderNote)
            if (saved <= 0) throw IllegalArgumentException("Unable to save order")
            // No tickets are queued when indices is empty. Repeated printer ids are collapsed, and
            // every ticket gets the same index list.
            if (indices.isNotEmpty()) for (pid in printerIds.toSet()) {
                val now = System.currentTimeMillis()
                val queued = db.insert("kitchen_print_queue", null, ContentValues().apply {
                    put("order_id", saved); put("printer_id", pid); put("line_indices", indices.joinToString(","))
                    put("order_no", orderNo); put("order_info", orderInfo); put("cashier", cashier)
                    put("state", "PENDING"); put("created_at", now); put("updated_at", now)
                })
                // Throwing here rolls back the order save as well.
                if (queued <= 0) throw IllegalArgumentException("Unable to queue kitchen ticket")
            }
            db.setTransactionSuccessful()
            return saved
        } finally {
            db.endTransaction()
            settingsChanged()
        }
    }

    /** Replaces the multi-tender payment checklist for a held/updated order. */
    fun saveOrderPayments(orderId: Long, payments: List<Pair<String, Number>>) {
        // Replaces the whole list, storing every amount as a Double.
        setSetting("payments_order_$orderId", JSONArray().also { payments.forEach { (method, amount) -> it.put(JSONObject().put("method", method).put("amount", amount.toDouble())) } }.toString())
    }

    /** Returns null on success, otherwise a short validation message. */
    fun savePrinterDetails(
        id: Long?, name: String, ip: String, port: Int, role: String, model: String,
    ): String? {
        // Validates in order: name, role, model, port, then IPv4 form and octet range. An octet
        // such as 300 matches the pattern but fails the range check.
        val name = name.trim(); val ip = ip.trim()
        if (name.isBlank()) return "Enter a printer name"
        if (role !in listOf("Kitchen", "Bar", "Receipt")) return "Choose Kitchen, Bar, or Receipt"
        if (model !in listOf("TM-U220", "TM-T20")) return "Choose a supported printer model"
        if (port !in 1..65535) return "Port must be between 1 and 65535"
        val ipv4 = Pattern.compile("^(\\d{1,3}\\.){3}\\d{1,3}$")
        if (!ipv4.matcher(ip).matches() || ip.split(".").any { it.toIntOrNull()?.let { n -> n in 0..255 } != true }) return "Enter a valid IPv4 address"
        // The printer being edited is left out, so saving the only receipt printer again does not
        // trip the one-receipt rule.
        val rows = printers().filter { id == null || it.id != id }
        if (role == "Kitchen" && rows.count { it.role == "Kitchen" } >= 5) return "Maximum five kitchen printers"
        if (role == "Receipt" && rows.any { it.role == "Receipt" }) return "Only one Receipt/Check printer is supported"
        val values = ContentValues().apply { put("name", name); put("ip", ip); put("port", port); put("role", role) }
        // An update returns the given id whether or not a row matched.
        val saved = if (id == null) writableDatabase.insert("printer", null, values)
        else { writableDatabase.update("printer", values, "id=?", arrayOf(id.toString())); id }
        if (saved < 0) return "Could not save printer"
        // The model is stored per printer id, which printers() reads back.
        setSetting("printer_model_$saved", model)
        return null
    }

    /**
     * Any mode other than AZ is saved as MANUAL.
     */
    fun setChoiceOrderMode(choiceId: Long, mode: String) {
        setSetting("choice_order:$choiceId:mode", if (mode == "AZ") "AZ" else "MANUAL")
    }

    /**
     * The itemName value is used as the item_id key for the link and the push. REPLACE overwrites
     * the link's mode and order when it already exists.
     */
    fun setGroupAssigned(itemName: String, groupId: Long, assigned: Boolean, displayMode: String, displayOrder: Int) {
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
        queueMenuPush(itemName)
    }

    /**
     * Only display_mode changes, and the item is queued for push.
     */
    fun setGroupMode(groupId: Long, itemId: String, mode: String) {
        val values = ContentValues().apply { put("display_mode", mode) }
        writableDatabase.update("item_modifier_group", values, "item_id=? AND group_id=?", arrayOf(itemId, groupId.toString()))
        queueMenuPush(itemId)
    }

    /**
     * Only display_order changes. moveGroupIn calls this once per group.
     */
    fun setGroupOrder(order: Int, groupId: Long, itemName: String) {
        val values = ContentValues().apply { put("display_order", order) }
        writableDatabase.update("item_modifier_group", values, "item_id=? AND group_id=?", arrayOf(itemName, groupId.toString()))
        queueMenuPush(itemName)
    }

    /**
     * IGNORE makes selecting twice harmless, and deselecting removes just that option's default.
     */
    fun setItemDefaultChoice(itemName: String, groupId: Long, optionId: Long, selected: Boolean) {
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS item_modifier_default_choice(item_id TEXT NOT NULL,group_id INTEGER NOT NULL,option_id INTEGER NOT NULL,PRIMARY KEY(item_id,group_id,option_id))")
        if (selected) writableDatabase.insertWithOnConflict("item_modifier_default_choice", null, ContentValues().apply { put("item_id", itemName); put("group_id", groupId); put("option_id", optionId) }, SQLiteDatabase.CONFLICT_IGNORE)
        else writableDatabase.delete("item_modifier_default_choice", "item_id=? AND group_id=? AND option_id=?", arrayOf(itemName, groupId.toString(), optionId.toString()))
        queueMenuPush(itemName)
    }

    /** Hides or shows items by toggling their active flag; the rows themselves are kept. */
    fun setItemHidden(ids: Collection<String>, hidden: Boolean) {
        // All flags change in one transaction, and the pushes are queued after it commits.
        val db = writableDatabase
        db.beginTransaction()
        try {
            ids.forEach { db.execSQL("UPDATE menu_item SET active=? WHERE id=?", arrayOf(if (hidden) 0 else 1, it)) }
            db.setTransactionSuccessful()
        } finally { db.endTransaction(); settingsChanged() }
        ids.forEach { queueMenuPush(it) }
    }


    fun setMenuOrderMode(category: String, mode: String) {
        setSetting("menu_order:$category:mode", if (mode == "AZ") "AZ" else "MANUAL")
    }

    /** The screen keeps the open order's id as text ([VoidOrderCallback]); one that is no number names none. */
    fun setOrderStatus(id: String, status: String) { id.toLongOrNull()?.let { setOrderStatus(it, status) } }

    /**
     * Also bumps updated_at, so the order moves to the top of orders().
     */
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

    /**
     * The generation bump stops a loader that started earlier from caching the old value. Inside a
     * transaction the key is only removed, since the write could still roll back.
     */
    fun setSetting(k: String, v: String) {
        val db = writableDatabase
        db.insertWithOnConflict("app_setting", null, ContentValues().apply {
            put("k", k); put("v", v)
        }, SQLiteDatabase.CONFLICT_REPLACE)
        sc.gen.incrementAndGet()
        if (db.inTransaction()) sc.map.remove(k)
        else sc.map[k] = Optional.of(v)
    }

    /**
     * When ManagerSwitch is active, the station kind and recall type return fixed values for
     * drive-thru and counter instead of the stored ones.
     */
    fun setting(k: String, default: String): String {
        when { k == "station_kind" && ManagerSwitch.active() == "DRIVETHRU" -> return "DRIVE THRU"
               k == "station_kind" && ManagerSwitch.active() == "COUNTER" -> return "FOR HERE"
               k == "station_recall_type" && ManagerSwitch.active() == "DRIVETHRU" -> return "DRIVE THRU"
               k == "station_recall_type" && ManagerSwitch.active() == "COUNTER" -> return "ALL TYPES"
        }
        return settingStored(k, default)
    }
    /** Reads the stored setting (through the cache), without the station overrides applied by [setting]. */
    fun settingStored(k: String, default: String): String {
        // A cached empty Optional returns the default without querying.
        val cached = sc.map[k]
        if (cached != null) return if (cached.isPresent) cached.get() else default
        val gen = sc.gen.get()
        val v = readableDatabase.rawQuery("SELECT v FROM app_setting WHERE k=?", arrayOf(k)).use {
            if (it.moveToFirst()) it.getString(0) else null
        }
        // The value is cached only outside a transaction and when no write happened during the
        // read.
        if (!readableDatabase.inTransaction() && sc.gen.get() == gen) sc.map[k] = Optional.ofNullable(v)
        return v ?: default
    }

    /**
     * Clears every cached setting and the choice cache, bumping both generations.
     */
    fun settingsChanged() { sc.gen.incrementAndGet(); sc.map.clear(); choicesChanged() }

    /** Store name printed on gift card slips. */
    fun gcStoreName(): String = setting("store_name", "YOUR RESTAURANT")

    /** A setting by key, as setting reads it. */
    fun get(k: String, default: String): String = setting(k, default)

    /** Cancels the current order (the newest one saved OPEN); returns its id, or 0 when none is open. */
    fun cancelCurrentOpenOrder(): Long {
        // orders() lists the most recently updated first, so this cancels the latest updated OPEN
        // order.
        val id = orders("OPEN").firstOrNull()?.id ?: return 0L
        setOrderStatus(id, "CANCELLED")
        return id
    }

    /** Queues [msg] in the outbox, to go to the store server later. */
    fun outboxEnqueue(msg: JSONObject) {
        // Stores the message text with a creation time. The row id keeps the queue in order.
        writableDatabase.insert("outbox", null, ContentValues().apply { put("payload", msg.toString()); put("created_at", System.currentTimeMillis()) })
    }

    // ─── Sold out today (marks on this station that end with the business day) ───
    fun setSoldOutToday(id: String, on: Boolean) = soldOutToday("item", id, on)
    /**
     * The String overload marks an item and the Long overload marks a modifier option, both in the
     * same table.
     */
    fun setSoldOutToday(id: Long, on: Boolean) = soldOutToday("option", id.toString(), on)
    /**
     * Turning a mark off deletes it. Turning it on records the operating date, the time in seconds
     * and who marked it: the current employee, otherwise the open shift's employee, otherwise
     * blank. REPLACE refreshes an existing mark.
     */
    private fun soldOutToday(kind: String, id: String, on: Boolean) {
        if (!on) { writableDatabase.delete("sold_out_today", "kind=? AND id=?", arrayOf(kind, id)); return }
        val who = Employees.current?.let { Employees.shortName(it) } ?: activeShift()?.employee ?: ""
        writableDatabase.insertWithOnConflict("sold_out_today", null, ContentValues().apply {
            put("kind", kind); put("id", id); put("day", operatingDate().toString()); put("marked_at", System.currentTimeMillis() / 1000); put("marked_by", who)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }
    /** The mark's badge details ("at" in seconds, "by"), or null while [id] is in stock. */
    fun soldOutFlag(id: String): JSONObject? = soldOutFlag("item", id)
    fun soldOutFlag(id: Long): JSONObject? = soldOutFlag("option", id.toString())
    /**
     * Returns the badge details when a mark exists, otherwise null.
     */
    private fun soldOutFlag(kind: String, id: String): JSONObject? = readableDatabase.rawQuery(
        "SELECT marked_at,marked_by FROM sold_out_today WHERE kind=? AND id=?", arrayOf(kind, id)
    ).use { if (it.moveToFirst()) JSONObject().put("at", it.getLong(0)).put("by", it.getString(1)) else null }
    /** Marks from before the operating date have expired. */
    fun clearExpiredSoldOut() { writableDatabase.delete("sold_out_today", "day<?", arrayOf(operatingDate().toString())) }

    // ─── Cashier shift (Cashier In / Cashier Out) ────────────────────
    /**
     * Cashier In: opens a shift for the signed-in employee with [startCash] in the drawer (an open
     * shift is kept as it is), then hands it the orders kept open for the next cashier: the first
     * commit's [MainActivityKtExternalSyntheticLambda296] (kind 1).
     */
    fun openCashierShift(startCash: Double) = MainActivityKtExternalSyntheticLambda296(this, startCash, {}, 1)()

    /** Cashier Out: closes [shift] with the counted cash while it is still the active shift. */
    fun closeCashierShift(shift: CashierShift, actual: Double): CashierShift? =
        if (activeShift()?.id == shift.id) closeShift(actual) else null

    /** Orders still open or held, which a Cashier Out must close or keep. */
    fun openOrders(): List<OpenOrder> = pendingShiftOrders()

    /**
     * Keeps [orders] open for the next cashier: each waits in shift_order_transfer with no target
     * shift until the next Cashier In takes it over.
     */
    fun keepOpenOrders(shift: CashierShift, orders: List<OpenOrder>, tables: List<String>) {
        // REPLACE keyed by order id means keeping the same order again overwrites its earlier
        // transfer row. Tables are audited as one comma-joined line, and only when there are any.
        val now = System.currentTimeMillis()
        for (o in orders) writableDatabase.execSQL("INSERT OR REPLACE INTO shift_order_transfer(order_id,from_shift_id,to_shift_id,transferred_at) VALUES(?,?,NULL,?)", arrayOf<Any>(o.id, shift.id, now))
        if (tables.isNotEmpty()) auditLocal("TABLES_KEPT_OPEN", "", tables.joinToString(", "))
    }

    /** A no-sale drawer open, after the manager PIN was accepted; the reason is audited, the PIN is not. */
    fun logNoSale(pin: String, reason: String) = auditLocal("NO_SALE", "", reason.trim())

    /**
     * Records a sale taken on this station (an offline handheld cash sale is "Pending"): cash and
     * its tip go into the open shift's drawer, and the sale is audited.
     */
    fun logSale(orderNo: String, channel: String, amount: Double, method: String, status: String, failReason: String,
                employee: String, detail: String, refundId: String, tip: Double) {
        // Only cash, matched without regard to case, touches the drawer, so card sales and tips
        // are audited but not put into shift_tx. The audit action is SALE_ plus the upper-cased
        // status, so Pending becomes SALE_PENDING.
        if (method.equals("cash", ignoreCase = true)) {
            addShiftTx("CASH_SALE", amount, orderNo, detail)
            if (tip > 0.0) addShiftTx("TIP_CASH", tip, orderNo, detail)
        }
        auditLocal("SALE_" + status.uppercase(Locale.ROOT), orderNo, JSONObject().put("channel", channel).put("amount", amount)
            .put("method", method).put("fail_reason", failReason).put("employee", employee).put("detail", detail)
            .put("refund_id", refundId).put("tip", tip).toString())
    }

    // ─── Menu taxonomy draft (reporting categories and menu groups) ──
    fun addReportingCategory(name: String) {
        // The new category goes last, with its sort equal to the current count. IGNORE skips a
        // name that already exists.
        writableDatabase.execSQL("INSERT OR IGNORE INTO menu_reporting_category_draft(name,sort_order) VALUES(?,?)", arrayOf<Any>(name.trim(), draftReportingCategories().size))
    }

    /** Renames a draft reporting category and moves its draft groups with it. */
    fun renameReportingCategory(old: String, new: String) {
        // The new name is trimmed and the old one is matched as given. Draft groups are moved in a
        // second statement.
        writableDatabase.execSQL("UPDATE menu_reporting_category_draft SET name=? WHERE name=?", arrayOf(new.trim(), old))
        writableDatabase.execSQL("UPDATE menu_group_draft SET reporting_category=? WHERE reporting_category=?", arrayOf(new.trim(), old))
    }

    /** Removes a draft reporting category; its draft groups fall back to FOOD, which always exists. */
    fun deleteReportingCategory(name: String) {
        // onOpen re-creates FOOD on every open, so the groups moved here always have a category to
        // land in.
        writableDatabase.execSQL("DELETE FROM menu_reporting_category_draft WHERE name=?", arrayOf(name))
        writableDatabase.execSQL("UPDATE menu_group_draft SET reporting_category='FOOD' WHERE reporting_category=?", arrayOf(name))
    }

    /**
     * Only the draft group is renamed. Item memberships and the published and saved tables are
     * left as they are.
     */
    fun renameMenuGroup(old: String, new: String) {
        writableDatabase.execSQL("UPDATE menu_group_draft SET name=? WHERE name=?", arrayOf(new.trim(), old))
    }

    /**
     * Deletes the draft group of that name, whatever its other fields hold.
     */
    fun deleteMenuTaxonomy(row: MenuTaxonomyRow) {
        writableDatabase.execSQL("DELETE FROM menu_group_draft WHERE name=?", arrayOf(row.name))
    }

    /** Drops the unsaved draft edits: the draft goes back to the last saved version. */
    fun discardMenuDraft() {
        // Replaces both draft tables with the saved ones in a single transaction.
        val db = writableDatabase
        db.beginTransaction()
        try {
            db.execSQL("DELETE FROM menu_reporting_category_draft")
            db.execSQL("DELETE FROM menu_group_draft")
            db.execSQL("INSERT INTO menu_reporting_category_draft SELECT * FROM menu_reporting_category_saved")
            db.execSQL("INSERT INTO menu_group_draft SELECT * FROM menu_group_saved")
            db.setTransactionSuccessful()
        } finally { db.endTransaction(); settingsChanged() }
    }

    /** Sets the printer route of every item in a menu group. */
    fun applyPrinterRouteToMenuGroup(group: String, route: String) {
        // menu() yields active items per membership, so this covers every active item listed in
        // the group.
        val ids = menu().filter { it.category == group }.map { it.id }
        applyPrinterRouteToItems(ids, route)
    }

    /**
     * Each item is updated on its own and queued for push, with no shared transaction.
     */
    fun applyPrinterRouteToItems(ids: Collection<String>, route: String) {
        for (id in ids) {
            writableDatabase.execSQL("UPDATE menu_item SET route=? WHERE id=?", arrayOf(route, id))
            queueMenuPush(id)
        }
    }

    // ─── Modifier groups and choices ─────────────────────────────────
    /** A new modifier group, empty or copied with its choices from [sourceGroupId]. */
    fun createModifierGroup(name: String, sourceGroupId: Long?): Long =
        if (sourceGroupId != null) duplicateModifierGroup(sourceGroupId, name) else addModifierGroup(name.trim())

    /** Adds a master-library choice to a group; null when the group already has a choice of that name. */
    fun addGroupChoiceFromMaster(groupId: Long, masterId: Long): Long? {
        // Copies the master choice's name, price and actions into a new option. Returns null when
        // the master is missing, an active option already has that name (ignoring case), or the
        // insert fails.
        val m = masterChoices().firstOrNull { it.id == masterId } ?: return null
        if (modifierOptions(groupId).any { it.name.equals(m.name, ignoreCase = true) }) return null
        val v = ContentValues(); v.put("id", nextMenuId()); v.put("group_id", groupId); v.put("name", m.name); v.put("price", m.price); v.put("allowed_actions", m.actions)
        val id = writableDatabase.insert("modifier_option", null, v)
        if (id <= 0) return null
        queueOptionPush(id)
        choicesChanged()
        return id
    }

    /**
     * Plain alias of setting, so station overrides apply here too.
     */
    fun getSetting(k: String, default: String): String = setting(k, default)
    /**
     * The value is trimmed after the overrides and the default are applied.
     */
    fun getTrimmedSetting(k: String, default: String): String = setting(k, default).trim()
    fun getTrimmedSettingChecked(k: String, default: String): String = getTrimmedSetting(k, default)
    /** A flag setting stored as "true"/"false"; absent counts as false. */
    fun getBool(k: String): Boolean = setting(k, "false") == "true"


    /**
     * Builds the Cashier Out slip as tagged lines, where [[T]], [[K]], [[B]] and the like mark the
     * style and label|amount forms a row. Sums per tender type come from shiftTenders. When
     * expected and counted are missing, they are computed or shown as NOT COUNTED.
     */
    fun shiftLiabilityText(sh: CashierShift, extra: String = "",
                           cardTypes: List<ShiftExtras.Line>): String {
        val txs = shiftTenders(sh.id)
        fun t(type: String) = txs.filter { it.type == type }
        fun total(type: String) = t(type).sumOf { it.amount }
        fun count(type: String) = t(type).sumOf { it.count }
        val orderNos = shiftOrderNumbers(sh.id)
        val dtf = java.text.SimpleDateFormat("MM/dd/yyyy hh:mm a", java.util.Locale.US)

        // ---- collect the money in this shift ----
        val cashSales = total("CASH_SALE")
        val cardSales = total("CREDIT_CARD_SALE")
        val giftRedeem = total("GIFT_CARD_SALE")
        val house = total("HOUSE_ACCOUNT_CHARGE")
        // Custom sale tenders (X:<name>_SALE) each get their own row; any other
        // non-standard SALE rows fall into the "Other payments" bucket.
        val customSales =ArrayList<ShiftTender>()
        // Custom tenders are types shaped X:<name>_SALE, and each gets its own row on the slip.
        for (r in txs) {          val ty = r.type
            if (ty.startsWith("X:") && ty.endsWith("_SALE")) customSales.add(r)
        }
        val byPages =ArrayList<ShiftTender>()
        // Any other type ending in SALE counts as Other payments. HOUSE_ACCOUNT_CHARGE does not
        // end in SALE and has its own line.
        for (r in txs) {          val ty = r.type
            if (ty.endsWith("SALE") && ty !in listOf("CASH_SALE", "CREDIT_CARD_SALE",
                    "GIFT_CARD_SALE") && !(ty.startsWith("X:") && ty.endsWith("_SALE")))
                byPages.add(r)
        }
        val otherSalesTotal = byPages.sumOf { it.amount }
        // For example, cash 100, card 50 and house 20 give 170. Gift card loads are left out
        // because they are owed money, not sales.
        val totalPayments = cashSales + cardSales + giftRedeem + otherSalesTotal + house +
            customSales.sumOf { it.amount }
        val paidIn = total("PAID_IN")
        val paidOut = total("PAID_OUT")
        val refunds = total("CASH_REFUND")
        val giftLoadCash = total("GIFT_CARD_LOAD_CASH")
        val giftLoadCard = total("GIFT_CARD_LOAD_CARD")
        val grossSales = totalPayments    // all real payment tenders; giftLoad never double-counted
        val tipCash = total("TIP_CASH")
        val tipCard = total("TIP_CARD")
        // The expected amount locked at close wins; otherwise it is computed now.
        val expected = sh.expectedCash ?: expectedCash(sh.id)
        val counted = sh.actualCash
        // over is null when the drawer was not counted, which hides the over/short block below.
        val over = counted?.minus(expected)

        val fmt = java.text.SimpleDateFormat("h:mm a", java.util.Locale.US)
        val s = StringBuilder("[[T]]CASHIER OUT\n")
        // Only show a name the owner actually set in Brand — otherwise the
        // "YOUR RESTAURANT" demo placeholder (and its line) is omitted.
        ReceiptBranding.name.takeIf { it.isNotBlank() && it != "YOUR RESTAURANT" }
            ?.let { s.append("[[C]]$it").append('\n') }
        // Uses the close date, or the start date while the shift is still open.
        s.append("[[c]]" + java.text.SimpleDateFormat("EEE MMM d, yyyy", java.util.Locale.US)
            .format(java.util.Date(sh.endedAt ?: sh.startedAt))).append('\n')
        fun row(label: String, amt: String) = shiftLiabilityTextAmountRow(label, amt)
        s.append("----\n")
        s.append("[[B]]Cashier: ${sh.employee}").append('\n')
        s.append("In:  ${fmt.format(java.util.Date(sh.startedAt))}|" +
            (sh.endedAt?.let { "Out: ${fmt.format(java.util.Date(it))}" } ?: "still open")).append('\n')
        s.append(row("Drawer  (shift #${sh.shiftNo})", sh.station)).append('\n')

        s.append("[[K]]SALES").append('\n')
        s.append(row("Orders", orderNos.size.toString())).append('\n')
        s.append("[[B]]").append(row("Total sales", shiftLiabilityTextAmt(grossSales))).append('\n')

        // Payments — how the orders were settled.
        s.append("[[K]]PAYMENTS").append('\n')
        s.append(row("Cash (${count("CASH_SALE")})", shiftLiabilityTextAmt(cashSales))).append('\n')
        s.append(row("Card (${count("CREDIT_CARD_SALE")})", shiftLiabilityTextAmt(cardSales))).append('\n')
        // Card-type breakdown lines passed in from ShiftExtras.
        for (l in cardTypes) {
            s.append(row("   ${l.label} (${l.count})", ShiftExtras.money(l.cents))).append('\n')
        }
        if (giftRedeem != 0.0) s.append(row("Gift card (${count("GIFT_CARD_SALE")})", shiftLiabilityTextAmt(giftRedeem))).append('\n')
        for (cs in customSales)
            s.append(row("${cs.type.removePrefix("X:").removeSuffix("_SALE")} (${cs.count})",
                shiftLiabilityTextAmt(cs.amount))).append('\n')
        if (otherSalesTotal != 0.0) s.append(row("Other payments", shiftLiabilityTextAmt(otherSalesTotal))).append('\n')
        if (house != 0.0) s.append(row("House charges (on account)", shiftLiabilityTextAmt(house))).append('\n')
        // Explicit running total — clean break, bold labels and amounts.
        s.append("....\n")
        s.append("[[B]]").append(row("TOTAL PAYMENTS", shiftLiabilityTextAmt(grossSales))).append('\n')
        if (extra.isNotBlank()) s.append(extra)

        // Cash in drawer — the reconciliation: open → + cash sold → cash tips →
        // cash changed hands (paid-out, cash refunds) → expected, then the count.
        s.append("[[K]]CASH IN DRAWER").append('\n')
        s.append(row("Starting cash", shiftLiabilityTextAmt(sh.startCash))).append('\n')
        s.append(row("+ Cash sales", shiftLiabilityTextAmt(cashSales))).append('\n')
        if (giftLoadCash != 0.0) { s.append(row("+ Gift cards sold (cash)", shiftLiabilityTextAmt(giftLoadCash))).append('\n') }
        // The cash tips are cash that came IN — include them here so the
        // reconciliation stays internally consistent.
        if (tipCash != 0.0) s.append(row("+ Cash tips received", shiftLiabilityTextAmt(tipCash))).append('\n')
        if (paidIn != 0.0) { s.append(row("+ Cash added", shiftLiabilityTextAmt(paidIn))).append('\n') }
        if (paidOut != 0.0) { s.append(row("- Cash paid out", "-" + shiftLiabilityTextAmt(paidOut))).append('\n') }
        if (refunds != 0.0) { s.append(row("- Cash refunds", "-" + shiftLiabilityTextAmt(refunds))).append('\n') }
        // Tips paid from drawer mode decrements expected cash (see CardFees) —
        // show it as an explicit drawer line so expected still reconciles.
        // Use the locked expected amount when present.
        val drawerTips = sh.expectedCash?.let {
            sh.startCash + cashSales + giftLoadCash + tipCash + paidIn - paidOut - refunds - it
        } ?: if (setting("cd_tips_from_drawer", "false") == "true") CardFees.cashOut(this, tipCash + tipCard) else 0.0
        // Amounts under half a cent are rounding leftovers and are not printed.
        if (kotlin.math.abs(drawerTips) > 0.004) { s.append(row("- Tips paid from cash", "-" + shiftLiabilityTextAmt(drawerTips))).append('\n') }
        s.append("....\n")
        // Expected and counted are bold.
        s.append("[[B]]").append(row("CASH EXPECTED", shiftLiabilityTextAmt(expected))).append('\n')
        // Blind close: the drawer was not counted; the approving manager is named.
        val blindBy = setting("shift_blind_by_" + sh.id, "")
        // A blind close names the approving manager in place of a counted amount.
        if (blindBy.isNotBlank()) {
            s.append("BLIND CLOSE - not counted, assumed correct (approved by $blindBy)").append('\n')
        } else {
            s.append("[[B]]").append(row("CASH COUNTED", counted?.let { shiftLiabilityTextAmt(it) } ?: "NOT COUNTED")).append('\n')
        }
        if (over != null) {
            s.append("----\n")
            // Within half a cent either way counts as balanced, so -0.003 prints BALANCED.
            s.append("[[G]]" + row(if (over < -0.005) "SHORT" else if (over > 0.005) "OVER" else "BALANCED", shiftLiabilityTextAmt(kotlin.math.abs(over))) + "\n----\n")
        }

        // Gift cards sold — money owed on them, never sales.
        if (giftLoadCash != 0.0 || giftLoadCard != 0.0) {
            s.append("[[K]]GIFT CARDS SOLD (not sales)").append('\n')
            if (giftLoadCash != 0.0) s.append(row("Cash (${count("GIFT_CARD_LOAD_CASH")})", shiftLiabilityTextAmt(giftLoadCash))).append('\n')
            if (giftLoadCard != 0.0) s.append(row("Card (${count("GIFT_CARD_LOAD_CARD")})", shiftLiabilityTextAmt(giftLoadCard))).append('\n')
            s.append("[[B]]").append(row("TOTAL GIFT CARDS SOLD", shiftLiabilityTextAmt(giftLoadCash + giftLoadCard))).append('\n')
        }

        if (tipCash != 0.0 || tipCard != 0.0) {
            // How you pay tips — header follows the shop's drawer setting.
            s.append("[[K]]" +
                if (setting("cd_tips_from_drawer", "false") == "true") "TIPS PAID FROM CASH"
                else "TIPS TO BE PAID").append('\n')
            if (tipCash != 0.0) s.append(row("Cash tips (${count("TIP_CASH")})", shiftLiabilityTextAmt(tipCash))).append('\n')
            if (tipCard != 0.0) s.append(row("Card / other tips (${count("TIP_CARD")})", shiftLiabilityTextAmt(tipCard))).append('\n')
            s.append("[[B]]").append(row("TOTAL TIPS", shiftLiabilityTextAmt(tipCash + tipCard))).append('\n')
        }

        // shiftOrderNumbers sorts numerically, so first and last are the lowest and highest
        // numbers.
        if (orderNos.isNotEmpty()) { s.append("[[K]]ORDERS").append('\n'); val firstNo = orderNos.first(); val lastNo = orderNos.last()
            s.append(row("From #$firstNo to #$lastNo", orderNos.size.toString())).append('\n') }
        // Signature lines.
        s.append("----\n")
        s.append("\nCashier ______________________\n")
        s.append("\nManager ______________________\n\n")
        s.append("[[c]]Printed ${fmt.format(java.util.Date())}  ${sh.station}").append('\n')
        return s.toString()
    }

    /**
     * Distinct non-empty order numbers, sorted as integers so 99 comes before 101.
     */
    fun shiftOrderNumbers(shiftId: Long): ArrayList<String> {
        val nos =ArrayList<String>()
        readableDatabase.rawQuery(
            "SELECT DISTINCT order_no FROM shift_tx WHERE shift_id=? AND order_no IS NOT NULL AND order_no<>'' ORDER BY CAST(order_no AS INTEGER)",
            arrayOf(shiftId.toString())
        ).use { while (it.moveToNext()) nos.add(it.getString(0)) }
        return nos
    }

    /**
     * One row per type, ordered by type name, with a count and a summed amount.
     */
    fun shiftTenders(shiftId: Long): ArrayList<ShiftTender> {
        val out =ArrayList<ShiftTender>()
        readableDatabase.rawQuery(
            "SELECT type,COUNT(*),COALESCE(SUM(amount),0) FROM shift_tx WHERE shift_id=? GROUP BY type ORDER BY type",
            arrayOf(shiftId.toString())
        ).use { c -> while (c.moveToNext()) out.add(ShiftTender(c.getString(0), c.getInt(1), c.getDouble(2))) }
        return out
    }

    /**
     * Every transaction of the shift in id order, with a missing order number returned as empty.
     */
    fun shiftTxRows(shiftId: Long): ArrayList<ShiftTxRow> {
        val out =ArrayList<ShiftTxRow>()
        readableDatabase.rawQuery(
            "SELECT id,type,amount,COALESCE(order_no,''),details,created_at FROM shift_tx WHERE shift_id=? ORDER BY id",
            arrayOf(shiftId.toString())
        ).use { c -> while (c.moveToNext())
            out.add(ShiftTxRow(c.getLong(0), c.getString(1), c.getDouble(2), c.getString(3), c.getString(4), c.getLong(5))) }
        return out
    }

    /**
     * All shifts, newest first. The nullable columns are checked with isNull so open shifts keep
     * null values.
     */
    fun shifts(): ArrayList<CashierShift> {
        val s =ArrayList<CashierShift>()
        readableDatabase.rawQuery(
            "SELECT id,shift_no,employee,station,start_cash,started_at,ended_at,actual_cash,expected_cash,over_short,status,blind_close FROM cashier_shift ORDER BY id DESC", null
        ).use { while (it.moveToNext()) s.add(CashierShift(
            it.getLong(0), it.getInt(1), it.getString(2), it.getString(3), it.getDouble(4),
            it.getLong(5), if (it.isNull(6)) null else it.getLong(6),
            if (it.isNull(7)) null else it.getDouble(7),
            if (it.isNull(8)) null else it.getDouble(8),
            if (it.isNull(9)) null else it.getDouble(9),
            it.getString(10), it.getInt(11) == 1
        )) }
        return s
    }

    /**
     * Returns null when the order has no sync row.
     */
    fun syncOrder(orderId: String): SyncOrder? {
        readableDatabase.rawQuery(
            "SELECT order_id,revision,payload,updated_at,updated_by FROM sync_order WHERE order_id=?",
            arrayOf(orderId)
        ).use { c ->
            if (c.moveToFirst()) return SyncOrder(c.getString(0), c.getLong(1), c.getString(2), c.getLong(3), c.getString(4))
        }
        return null
    }

    /**
     * A printed job is done at once. A failed job becomes RETRY with updated_at 30 seconds ahead,
     * which pendingKitchenJobs waits out. The error is cut to 300 characters, and attempts is the
     * job's value plus one.
     */
    fun updateKitchenJob(job: KitchenJob, printed: Boolean, error: String) {
        val v = ContentValues()
        v.put("state", if (printed) "PRINTED" else "RETRY")
        v.put("attempts", job.attempts + 1)
        v.put("last_error", error.take(300))
        v.put("updated_at", System.currentTimeMillis() + if (printed) 0L else 30_000L)
        writableDatabase.update("kitchen_print_queue", v, "id=?", arrayOf(job.id.toString()))
    }

    /**
     * display_order is left as it is. The group is queued for push after the update.
     */
    fun updateModifierGroup(groupId: Long, name: String, required: Boolean, minSelect: Int, maxSelect: Int, freeCount: Int) {
        val v = ContentValues(); v.put("name", name); v.put("required", if (required) 1 else 0); v.put("min_select", minSelect); v.put("max_select", maxSelect); v.put("free_count", freeCount)
        writableDatabase.update("modifier_group", v, "id=?", arrayOf(groupId.toString()))
        queueGroupPush(groupId)
    }


}
