/*
 * Keeps this register's look settings in step with the store server through "/api/v2/menu/look".
 * These are the string keys from db.lookMap(): colours, group order and master library entries.
 * sync diffs the current map against the saved base and pushes only changed keys; when nothing
 * changed, it polls at most every 15 seconds and applies a newer revision. sendAll pushes the
 * whole map with replace set. Both paths end in applyLook, which rewrites local tables in one
 * transaction, then stores look_srv, look_rev and a fresh look_base and bumps version, the
 * settings these steps share.
 */
package com.tordetix.v1

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object LookSync {
    /**
     * Compose state raised after every applied response so readers recompose; only this object can
     * change it.
     */
    var version by mutableIntStateOf(0)
        private set
    /**
     * Time of the last poll in milliseconds, held only in memory, so the first sync after start
     * polls at once.
     */
    private var lastCheck = 0L

    /**
     * Errors are not caught here and reach the caller, which shows their message.
     */
    suspend fun sendAll(db: TordetixDb): String = withContext(Dispatchers.IO) {
        val values = JSONObject(db.lookMap())
        val reply = Loyalty.call(
            Loyalty.connection(db),
            "/api/v2/menu/look",
            JSONObject().put("station_id", Loyalty.station(db)).put("replace", true).put("changes", values)
        )
        applyLook(db, reply)
        "Sent: ${values.length()} colors / order settings. Every register will look the same within about 15 seconds."
    }

    suspend fun sync(db: TordetixDb) {
        withContext(Dispatchers.IO) {
            if (!Loyalty.enabled(db)) return@withContext
            try {
                val connection = Loyalty.connection(db)
                val current = db.lookMap()
                val old = db.setting("look_base", "")
                // A saved base without library entries takes the current ones.
                val base = if (old.isBlank()) current.also { db.setSetting("look_base", JSONObject(it).toString()) }
                    else LinkedHashMap(toMap(JSONObject(old))).also { saved ->
                        if (saved.keys.none { key -> key.startsWith("lib:") }) {
                            saved.putAll(current.filterKeys { key -> key.startsWith("lib:") })
                            db.setSetting("look_base", JSONObject(saved).toString())
                        }
                    }
                val changes = JSONObject()
                (current.keys + base.keys).forEach { key -> if (current[key] != base[key]) changes.put(key, current[key] ?: JSONObject.NULL) }
                val now = System.currentTimeMillis()
                if (changes.length() > 0) {
                    val response = Loyalty.call(connection, "/api/v2/menu/look", JSONObject().put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" }).put("changes", changes))
                    applyLook(db, response)
                } else if (now - lastCheck >= 15000) {
                    lastCheck = now
                    val response = Loyalty.call(connection, "/api/v2/menu/look")
                    // A higher server rev is applied; a lower one only resets look_rev down to it,
                    // without touching values; an equal one does nothing.
                    val local = db.setting("look_rev", "0").toIntOrNull() ?: 0
                    when {
                        response.optInt("rev") > local -> applyLook(db, response)
                        response.optInt("rev") < local -> db.setSetting("look_rev", response.optInt("rev").toString())
                    }
                }
            } catch (e: Exception) {
                // Sync failures are ignored.
                e.message
            }
        }
    }

    // Removes local keys the server no longer sends, then writes the server's values.
    private fun applyLook(db: TordetixDb, response: JSONObject) {
        val localRevision = db.setting("look_rev", "0").toIntOrNull() ?: 0
        // A newer full revision removes every local key the server did not send.
        val replace = localRevision < response.optInt("full_rev")
        // An unreadable look_srv gives an empty map, so outside replace mode nothing is removed.
        val base = try { toMap(JSONObject(db.setting("look_srv", "{}"))) } catch (e: Throwable) { emptyMap() }
        val incoming = toMap(response.optJSONObject("values"))
        // With null, any local key not in incoming is removed; otherwise only keys the server sent
        // last time are removed.
        val removals = if (replace) null else base
        val current = db.lookMap()
        db.writableDatabase.also { database ->
            database.beginTransaction()
            try {
                current.keys.filter { key -> key !in incoming && (removals == null || key in removals) }.forEach { key ->
                    when {
                        key.startsWith("group:") -> {
                            val category = key.removePrefix("group:")
                            // The published group row is kept while any active menu_item still
                            // uses that category.
                            val stillUsed = database.rawQuery("SELECT COUNT(*) FROM menu_item WHERE category=? AND active=1", arrayOf(category)).use { cursor -> cursor.moveToFirst() && cursor.getInt(0) > 0 }
                            if (!stillUsed) database.delete("menu_group_published", "name=?", arrayOf(category))
                        }
                        // Choices are matched by name ignoring case; every match loses its stored
                        // colour.
                        key.startsWith("mcc:") -> db.masterChoices()
                            .filter { choice -> choice.name.equals(key.removePrefix("mcc:"), true) }
                            .forEach { choice -> database.delete("app_setting", "k=?", arrayOf("master_choice_color:${choice.id}")) }
                        // The library choice itself is deleted along with its colour setting.
                        key.startsWith("lib:") -> db.masterChoices()
                            .filter { choice -> choice.name.equals(key.removePrefix("lib:"), true) }
                            .forEach { choice -> db.deleteMasterChoice(choice.id); database.delete("app_setting", "k=?", arrayOf("master_choice_color:${choice.id}")) }
                        else -> database.delete("app_setting", "k=?", arrayOf(key))
                    }
                }
                // Library entries are written before the other keys, whose mcc: branch looks
                // choices up by name.
                incoming.filterKeys { key -> key.startsWith("lib:") }.forEach { (key, value) ->
                    try {
                        // Each value is a JSON string; a bad entry is skipped by the empty catch
                        // below, so the others still apply.
                        val library = JSONObject(value)
                        val name = library.getString("name").trim()
                        if (name.isNotBlank()) {
                            val existing = db.masterChoices().firstOrNull { choice -> choice.name.equals(name, true) }
                            // An existing choice with the same name, ignoring case, is updated and
                            // keeps its id; otherwise a new row is inserted, and insert returns -1
                            // on failure.
                            val id = if (existing != null) { database.update("master_modifier_choice", ContentValues().apply { put("name", name); put("price", library.optDouble("price", 0.0)); put("actions", library.optString("actions")) }, "id=?", arrayOf(existing.id.toString())); existing.id } else database.insert("master_modifier_choice", null, ContentValues().apply { put("name", name); put("price", library.optDouble("price", 0.0)); put("actions", library.optString("actions")) })
                            if (id > 0) {
                                db.ensureMasterActionPrices()
                                // Action prices are replaced as a whole set, not merged.
                                database.delete("master_modifier_action_price", "choice_id=?", arrayOf(id.toString()))
                                // Each key is an action holding [enabled, price_cents]; e.g.
                                // "extra":[1,50] stores enabled 1 and price_cents 50.
                                library.optJSONObject("prices")?.let { prices -> prices.keys()?.forEach { action -> val array = prices.getJSONArray(action); database.insert("master_modifier_action_price", null, ContentValues().apply { put("choice_id", id); put("action", action); put("enabled", array.optInt(0)); put("price_cents", array.optInt(1)) }) } }
                            }
                        }
                    } catch (e: Throwable) {}
                }
                incoming.filterKeys { key -> !key.startsWith("lib:") }.forEach { (key, value) ->
                when {
                    key.startsWith("group:") -> {
                        // The value is "order|reporting": "3|DRINK" gives sort_order 3 and DRINK;
                        // "x" gives 999 and FOOD.
                        val parts = value.split("|")
                        val category = key.removePrefix("group:")
                        val reporting = if (parts.size > 1) parts[1] else "FOOD"
                        val order = parts[0].toIntOrNull() ?: 999
                        database.execSQL("INSERT OR REPLACE INTO menu_group_published(name,reporting_category,sort_order) VALUES(?,?,?)", arrayOf(category, reporting, order))
                    }
                    key.startsWith("mcc:") -> db.masterChoices().filter { choice -> choice.name.equals(key.removePrefix("mcc:"), true) }.forEach { choice -> database.insertWithOnConflict("app_setting", null, ContentValues().apply { put("k", "master_choice_color:${choice.id}"); put("v", value) }, SQLiteDatabase.CONFLICT_REPLACE) }
                    else -> database.insertWithOnConflict("app_setting", null, ContentValues().apply { put("k", key); put("v", value) }, SQLiteDatabase.CONFLICT_REPLACE)
                }
                }
                database.setTransactionSuccessful()
            } finally { database.endTransaction(); db.settingsChanged() }
        }
        // These writes follow the transaction and do not run if it threw.
        db.setSetting("look_srv", JSONObject(incoming).toString())
        db.setSetting("look_rev", response.optInt("rev").toString())
        // The base is rebuilt from what now stands locally, so the next sync does not push applied
        // server values back as local changes.
        db.setSetting("look_base", JSONObject(db.lookMap()).toString())
        version++
    }

    /**
     * Reads every key with optString into an insertion-ordered map; a null object gives an empty
     * map.
     */
    fun toMap(value: JSONObject?) = linkedMapOf<String, String>().also { result -> value?.keys()?.forEach { key -> result[key] = value.optString(key) } }
}

/** On the menu management page: this register's colours and button order sent to every register
 *  ([LookSync.sendAll]), with the store server's answer under it. */
@androidx.compose.runtime.Composable
fun Offers.LookSendButton(db: TordetixDb) {
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    val said = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }
    // Any failure shows its message, or blank text if it has none.
    androidx.compose.material3.Button({ scope.launch { said.value = runCatching { LookSync.sendAll(db) }.getOrElse { it.message.orEmpty() } } }) {
        androidx.compose.material3.Text("SEND COLORS & ORDER TO ALL REGISTERS")
    }
    // The reply appears only once it is non-blank.
    if (said.value.isNotBlank()) androidx.compose.material3.Text(said.value)
}
