package com.tordetix.v1

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Locale

class TordetixDb(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    @JvmField
    val cc = ChoiceCache()

    fun groupActionOverrides(optionId: Long): Map<String, Int> {
        // Inside an open transaction the load may see uncommitted rows, so the result is returned
        // uncached and the cache is left untouched.
        if (readableDatabase.inTransaction()) return loadGroupActionOverrides(optionId)
        cc.overrides[optionId]?.let { return it }
        // The generation is read before loading so that an invalidation during the query makes
        // this result too stale to store.
        val generation = cc.gen.get()
        val loaded = loadGroupActionOverrides(optionId)
        // Cache only if no transaction is open and nothing invalidated the cache while loading.
        if (!readableDatabase.inTransaction() && cc.gen.get() == generation) cc.overrides[optionId] = loaded
        return loaded
    }

    fun groupAssignments(itemId: String): ArrayList<ItemGroupAssignment> {
        val rows = ArrayList<ItemGroupAssignment>()
        // Item order comes first, then group order; the group id breaks ties so the order is
        // stable.
        readableDatabase.rawQuery("SELECT g.id,g.name,g.required,g.min_select,g.max_select,g.free_count,x.display_mode,x.display_order FROM modifier_group g JOIN item_modifier_group x ON x.group_id=g.id WHERE x.item_id=? ORDER BY x.display_order,g.display_order,g.id", arrayOf(itemId)).use {
            while (it.moveToNext()) rows.add(ItemGroupAssignment(ModifierGroupRow(it.getLong(0), it.getString(1), it.getInt(2) == 1, it.getInt(3), it.getInt(4), it.getInt(5)), it.getString(6), it.getInt(7)))
        }
        return rows
    }

    fun hasKitchenJobs(orderId: Long): Boolean = readableDatabase.rawQuery("SELECT COUNT(*) FROM kitchen_print_queue WHERE order_id=?", arrayOf(orderId.toString())).use { it.moveToFirst() && it.getInt(0) > 0 }

    fun houseAccounts(): ArrayList<HouseAccount> {
        val rows = ArrayList<HouseAccount>()
        readableDatabase.rawQuery("SELECT a.id,a.first_name,a.last_name,a.phone,a.address,a.postal_code,a.tax_id,a.credit_limit_cents,a.expires,a.status,a.notes,COALESCE((SELECT SUM(l.amount_cents) FROM house_ledger l WHERE l.account_id=a.id),0) FROM house_account a ORDER BY a.last_name,a.first_name", null).use {
            // Amounts are stored in cents and returned in currency units. COALESCE gives a balance
            // of 0 for an account with no ledger rows.
            while (it.moveToNext()) rows.add(HouseAccount(it.getLong(0), it.getString(1), it.getString(2), it.getString(3), it.getString(4), it.getString(5), it.getString(6), it.getLong(7) / 100.0, it.getString(8), it.getString(9), it.getString(10), it.getLong(11) / 100.0))
        }
        return rows
    }

    fun houseEntries(accountId: Long): ArrayList<HouseEntry> {
        val rows = ArrayList<HouseEntry>()
        // The newest entries come first, by insertion id.
        readableDatabase.rawQuery("SELECT id,account_id,kind,amount_cents,order_no,note,created_at FROM house_ledger WHERE account_id=? ORDER BY id DESC", arrayOf(accountId.toString())).use {
            while (it.moveToNext()) rows.add(HouseEntry(it.getLong(0), it.getLong(1), it.getString(2), it.getLong(3) / 100.0, it.getString(4), it.getString(5), it.getLong(6)))
        }
        return rows
    }

    fun itemDefaultChoiceIds(groupId: Long, itemId: String): LinkedHashSet<Long> {
        // The table is created on demand so the SELECT below cannot fail on a database that never
        // had it; this needs a writable handle even for a read.
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS item_modifier_default_choice(item_id TEXT NOT NULL,group_id INTEGER NOT NULL,option_id INTEGER NOT NULL,PRIMARY KEY(item_id,group_id,option_id))")
        val rows = LinkedHashSet<Long>()
        readableDatabase.rawQuery("SELECT option_id FROM item_modifier_default_choice WHERE item_id=? AND group_id=?", arrayOf(itemId, groupId.toString())).use {
            while (it.moveToNext()) rows.add(it.getLong(0))
        }
        return rows
    }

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

    fun loadGroupActionOverrides(optionId: Long): LinkedHashMap<String, Int> {
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS modifier_group_action_override(option_id INTEGER NOT NULL,action TEXT NOT NULL,price_cents INTEGER NOT NULL,PRIMARY KEY(option_id,action))")
        val rows = LinkedHashMap<String, Int>()
        readableDatabase.rawQuery("SELECT action,price_cents FROM modifier_group_action_override WHERE option_id=?", arrayOf(optionId.toString())).use {
            while (it.moveToNext()) rows[it.getString(0)] = it.getInt(1)
        }
        return rows
    }

    fun loadMasterActionPrices(choiceId: Long): Map<String, MasterActionPrice> {
        ensureMasterActionPrices()
        // An unknown choice id yields an empty map rather than defaults.
        val choice = masterChoices().firstOrNull { it.id == choiceId } ?: return emptyMap()
        val rows = mutableMapOf<String, MasterActionPrice>()
        readableDatabase.rawQuery("SELECT action,enabled,price_cents FROM master_modifier_action_price WHERE choice_id=?", arrayOf(choiceId.toString())).use {
            while (it.moveToNext()) rows[it.getString(0)] = MasterActionPrice(it.getInt(2), it.getInt(1) == 1)
        }
        val master = choice.actions.split(",").map { it.trim() }.toSet()
        // Actions without a stored row fall back to the choice's action list; only ADD takes the choice price.
        return listOf("NO", "ADD", "EXTRA", "SUB", "LIGHT", "ON SIDE").associateWith { rows[it] ?: MasterActionPrice(if (it == "ADD") Math.round(choice.price * 100).toInt() else 0, it in master) }
    }

    fun loadMasterChoices(): List<MasterChoice> {
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS master_modifier_choice(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL COLLATE NOCASE UNIQUE,price REAL NOT NULL DEFAULT 0,actions TEXT NOT NULL DEFAULT 'NO,ADD,EXTRA,SUB,LIGHT,ON SIDE')")
        val rows = ArrayList<MasterChoice>()
        readableDatabase.rawQuery("SELECT id,name,price,actions FROM master_modifier_choice ORDER BY name", null).use {
            while (it.moveToNext()) rows.add(MasterChoice(it.getLong(0), it.getString(1), it.getDouble(2), it.getString(3)
                ))
        }
        return rows.toList()
    }

    fun localModifierAction(option: ModifierOptionRow, action: String): MasterActionPrice {
        // SUBSTITUTE is stored under the key SUB, so it is normalized before any lookup.
        val requested = if (action == "SUBSTITUTE") "SUB" else action
        val choice = masterChoices().firstOrNull { it.name.equals(option.name, ignoreCase = true) }
        val master = choice?.let { masterActionPrices(it.id)[requested] }
        val legacy = option.actions.split(",").map { it.trim().uppercase(Locale.ROOT) }.toSet()
        // SUB is always enabled. Other actions use the master setting, or the option's own action
        // list when there is no master row.
        val enabled = if (requested == "SUB") true else master?.enabled ?: (requested in legacy)
        // Without a master price, only ADD, EXTRA and SUB carry the option price, converted to
        // cents; 1.25 becomes 125.
        val basePrice = master?.priceCents ?: if (requested in setOf("ADD", "EXTRA", "SUB")) Math.round(option.price * 100).toInt() else 0
        // A per-option group override takes precedence over both the master and legacy prices.
        val priceCents = groupActionOverrides(option.id)[requested] ?: basePrice
        return MasterActionPrice(priceCents, enabled)
    }

    @Throws(IOException::class, JSONException::class) fun lookMap(): LinkedHashMap<String, String> {
        val rows = LinkedHashMap<String, String>()
        readableDatabase.rawQuery(
            "SELECT k,v FROM app_setting WHERE k LIKE 'menu_item_color:%' OR k LIKE 'menu_group_color:%' OR k LIKE 'modifier_group_color:%' OR k LIKE 'modifier_option_color:%' OR k LIKE 'menu_order:%' OR k LIKE 'choice_order:%'",
            null
        ).use {
            while (it.moveToNext()) {
                val value = it.getString(1).orEmpty()
                // Blank values are skipped so that they never override defaults.
                if (value.isNotBlank()) rows[it.getString(0)] = value
            }
        }
        ensureMasterActionPrices()
        masterChoices().forEach { choice ->
            val color = getSetting("master_choice_color:${choice.id}", "").takeIf(String::isNotBlank)
            // Names are uppercased with Locale.ROOT so the keys do not change with the device
            // locale.
            if (color != null) rows["mcc:${choice.name.uppercase(Locale.ROOT)}"] = color
            val prices = JSONObject()
            readableDatabase.rawQuery(
                "SELECT action,enabled,price_cents FROM master_modifier_action_price WHERE choice_id=? ORDER BY action",
                arrayOf(choice.id.toString())
            ).use {
                while (it.moveToNext()) {
                    // Each action maps to a two-element array of [enabled, price_cents].
                    prices.put(it.getString(0), JSONArray().put(it.getInt(1)).put(it.getInt(2)))
                }
            }
            rows["lib:${choice.name.uppercase(Locale.ROOT)}"] = JSONObject().put("name", choice.name).put("price", choice.price).put("actions", choice.actions).put("prices", prices).toString()
        }
        // The value is "sort_order|reporting_category", for example "3|Drinks".
        readableDatabase.rawQuery("SELECT name,reporting_category,sort_order FROM menu_group_published", null).use { while (it.moveToNext()) rows["group:${it.getString(0)}"] = "${it.getInt(2)}|${it.getString(1)}" }
        return rows
    }

    fun markOffline(orderId: Long) {
        ensureOfflineSync()
        // OR IGNORE leaves an existing row as it is on a constraint conflict instead of failing.
        writableDatabase.execSQL("INSERT OR IGNORE INTO offline_sync(order_id,state,updated_at) VALUES(?,'PENDING',?)", arrayOf(orderId, System.currentTimeMillis()))
    }
    fun markOfflineSynced(orderId: Long, checkId: String) {
        ensureOfflineSync()
        // If markOffline never ran for this order, no row matches and nothing is updated.
        writableDatabase.execSQL("UPDATE offline_sync SET state='SYNCED',server_check_id=?,updated_at=? WHERE order_id=?", arrayOf(checkId, System.currentTimeMillis(), orderId))
    }

}
