/*
 * Sends queued menu item and modifier changes to the server in one request, then clears only the
 * queue entries that were sent. Item changes come from pendingMenuPush and modifier changes from
 * the mod_push table. Both are split into full payloads and id lists for removal before the call.
 * If the call throws, nothing is deleted, so the same entries go out on the next push.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object MenuPush {
  /** Sends queued item and modifier changes to the server as one batch,
   *  then removes the sent entries from their queues. */
  suspend fun push(db: TordetixDb) = withContext(Dispatchers.IO) {
    // Local-only mode skips the server entirely and leaves both queues untouched.
    if (db.setting("orders_local_only", "false") == "true") return@withContext
    val pending = db.pendingMenuPush()
    db.writableDatabase.execSQL(
      "CREATE TABLE IF NOT EXISTS mod_push(k TEXT PRIMARY KEY,payload TEXT NOT NULL,queued_at INTEGER NOT NULL)")
    val mods = mutableListOf<Triple<String, JSONObject, Long>>()
    // Entries are taken oldest first within each leading key character, up to 500 per push, and
    // the rest wait for a later push.
    db.readableDatabase.rawQuery(
      "SELECT k,payload,queued_at FROM mod_push ORDER BY substr(k,1,1) DESC, queued_at LIMIT 500", null).use { c ->
      while (c.moveToNext()) mods += Triple(c.getString(0), JSONObject(c.getString(1)), c.getLong(2))
    }
    if (pending.isEmpty() && mods.isEmpty()) return@withContext
    // Keys starting with "G:" are groups, the rest are options; deletes travel as id lists.
    val groups = JSONArray()
    val options = JSONArray()
    val delG = JSONArray()
    val delO = JSONArray()
    for ((k, p, _) in mods) {
      val isGroup = k.startsWith("G:")
      if (p.optBoolean("deleted")) (if (isGroup) delG else delO).put(p.getLong("id"))
      else (if (isGroup) groups else options).put(p)
    }
    val items = JSONArray()
    val off = JSONArray()
    for ((_, p, _) in pending) {
      // Items marked deleted or with active 0 are sent only as ids to deactivate, and a missing
      // active flag counts as active.
      if (p.optBoolean("deleted") || p.optInt("active", 1) == 0) off.put(p.getString("id"))
      else items.put(p)
    }
    try {
      val c = Loyalty.connection(db)
      Loyalty.call(c, "/api/v2/menu/items", JSONObject()
        .put("editor", Loyalty.station(db))
        .put("items", items)
        .put("deactivate", off)
        .put("groups", groups)
        .put("options", options)
        .put("delete_groups", delG)
        .put("delete_options", delO))
      for ((id, _, q) in pending) {
        db.writableDatabase.execSQL(
          "CREATE TABLE IF NOT EXISTS menu_push(item_id TEXT PRIMARY KEY,payload TEXT NOT NULL,queued_at INTEGER NOT NULL)")
        // Matching on queued_at as well keeps an entry that was re-queued after it was read, so
        // the newer change is still sent.
        db.writableDatabase.delete("menu_push", "item_id=? AND queued_at=?", arrayOf(id, q.toString()))
      }
      for ((k, _, q) in mods) {
        db.writableDatabase.execSQL(
          "CREATE TABLE IF NOT EXISTS mod_push(k TEXT PRIMARY KEY,payload TEXT NOT NULL,queued_at INTEGER NOT NULL)")
        db.writableDatabase.delete("mod_push", "k=? AND queued_at=?", arrayOf(k, q.toString()))
      }
    } catch (e: Exception) {
      // Queues are kept, so the entries are sent again on the next push.
      e.message
    }
  }
}
