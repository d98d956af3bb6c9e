package com.tordetix.v1

import org.json.JSONObject

object ActionPrices {
    val ACTIONS = listOf("ADD", "EXTRA", "LIGHT", "ON SIDE", "NO")
    @Volatile var cache: Map<Long, Map<String, Int>>? = null

    fun sync(db: TordetixDb) {
        if (!Loyalty.enabled(db)) return
        try {
            val c = Loyalty.connection(db)
            // Entries that are not numeric are dropped, so a blank or damaged setting means
            // nothing is queued.
            val dirty = db.setting("action_prices_dirty", "").split(',').mapNotNull { it.toLongOrNull() }.toSet()
            if (dirty.isNotEmpty()) {
                val local = JSONObject()
                allOptions(db).filter { it.id in dirty }.forEach { local.put(it.id.toString(), localRow(db, it)) }
                // Only the queued options are sent, with merge set, so other options' server
                // prices are left alone.
                Loyalty.call(c, "/api/v2/action-prices", JSONObject().put("options", local).put("merge", true).put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" }))
                // The queue is cleared only after the push returns. If the call throws, the catch
                // below skips this line and the ids stay queued for the next sync.
                db.setSetting("action_prices_dirty", "")
            }
            var remote = Loyalty.call(c, "/api/v2/action-prices")
            var options = remote.optJSONObject("options")
            if (options == null || options.length() == 0) {
                // Server has no prices yet: seed it from the local ones, if there are any.
                db.ensureMasterActionPrices()
                db.writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS modifier_group_action_override(option_id INTEGER NOT NULL,action TEXT NOT NULL,price_cents INTEGER NOT NULL,PRIMARY KEY(option_id,action))")
                // The table counts are added together, so seeding runs if either table holds at
                // least one row.
                val local = db.readableDatabase.rawQuery("SELECT (SELECT COUNT(*) FROM master_modifier_action_price)+(SELECT COUNT(*) FROM modifier_group_action_override)", null).use { it.moveToFirst() && it.getInt(0) > 0 }
                if (local) {
                    val seeded = JSONObject(); allOptions(db).forEach { seeded.put(it.id.toString(), localRow(db, it)) }
                    Loyalty.call(c, "/api/v2/action-prices", JSONObject().put("options", seeded).put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" }))
                    remote = Loyalty.call(c, "/api/v2/action-prices")
                }
            }
            options = remote.optJSONObject("options") ?: JSONObject()
            val text = options.toString()
            // The cache is reset only when the stored copy really changes, which avoids rebuilding
            // it on every sync.
            if (text != db.setting("server_action_prices", "")) { db.setSetting("server_action_prices", text); cache = null }
        } catch (_: Throwable) {}
    }

    fun allOptions(db: TordetixDb): ArrayList<TordetixDb.ModifierOptionRow> = db.modifierGroups().flatMapTo(ArrayList()) { db.modifierOptions(it.id) }

    fun localRow(db: TordetixDb, row: TordetixDb.ModifierOptionRow): JSONObject {
        val obj = JSONObject()
        for (action in ACTIONS) {
            // Disabled actions are left out, so an option with no enabled actions is sent as an
            // empty object.
            db.localModifierAction(row, action).takeIf { it.enabled }?.let { obj.put(action, it.priceCents) }
        }
        return obj
    }

    /** Queues the option ids for the next sync and mirrors their local prices into the stored server copy. */
    fun markDirty(db: TordetixDb, optionIds: List<Long>) {
        if (optionIds.isEmpty()) return
        val dirty = db.setting("action_prices_dirty", "").split(',').filter { it.isNotBlank() }.toMutableSet()
        dirty.addAll(optionIds.map { it.toString() })
        db.setSetting("action_prices_dirty", dirty.joinToString(","))
        // A blank stored copy is treated as an empty object, so parsing does not throw.
        val server = JSONObject(db.setting("server_action_prices", "{}").ifBlank { "{}" })
        allOptions(db).filter { it.id in optionIds }.forEach { server.put(it.id.toString(), localRow(db, it)) }
        db.setSetting("server_action_prices", server.toString())
        cache = null
    }

}
