package com.tordetix.v1

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

// OFFLINE END-OF-DAY Ζ: Zs closed while the internet was down are kept in a LIST
// ("offline_z_list"). Once the register is back online, sendPending pushes every unsent Z
// to the server, marks it sent and records the cloud Z number it got back.
object OfflineZ {

    fun sendPending(db: TordetixDb) {
        if (Offline.active) return                  // still offline: keep the Zs queued
        if (db.setting("orders_local_only", "false") == "true") return
        val list = list(db)
        var changed = false
        for (i in 0 until list.length()) {
            val z = list.getJSONObject(i)
            if (z.optBoolean("sent")) continue
            // closed_at is in seconds; times 1000 gives milliseconds to compare with the
            // snapshot's updated_at.
            val sales = z.optLong("closed_at") * 1000
            val orders = java.util.LinkedHashMap<String, Int>()
            db.readableDatabase.rawQuery(
                "SELECT station, snap FROM store_order WHERE uploaded=0 AND status='CLOSED'", null
            ).use { c ->
                while (c.moveToNext()) {
                    val u = org.json.JSONObject(c.getString(1)).optLong("updated_at")
                    // Counts, per station, closed orders not yet uploaded that were last updated
                    // at or before the Z close. Two such orders for station "A" give "A (2)".
                    if (u <= sales) orders[c.getString(0)] = (orders[c.getString(0)] ?: 0) + 1
                }
            }
            val missing = orders.map { "${it.key} (${it.value})" }
            // SOAK WINDOW: while closed orders are still waiting to upload, hold ~30min from
            // back_at; after that send anyway with the reconcile list.
            var backAt = z.optLong("back_at").takeIf { it > 0 }
            // The first pass stamps back_at and marks the list changed, so the 30-minute window
            // survives even if the loop breaks below.
            if (backAt == null) { backAt = System.currentTimeMillis(); z.put("back_at", backAt); changed = true }
            // Break, not continue: while this Z soaks, every later Z waits too, so Zs reach the
            // server in list order.
            if (missing.isNotEmpty() && System.currentTimeMillis() - backAt < 30 * 60_000) break
            val ok = runCatching {
                val host = db.setting("lan_host", "").trim()
                val key = db.setting("lan_key", "").trim()
                if (host.isBlank() || key.isBlank()) {
                    throw IllegalStateException("Set the server IP and key under LAN / KDS")
                }
                val conn = LocalServerApi.Connection(host, key)
                val extra = (0 until (z.optJSONArray("missing")?.length() ?: 0)).map { z.getJSONArray("missing").getString(it) }
                Loyalty.call(conn, "/api/v2/z/offline", JSONObject()
                    .put("offline_z_id", z.getString("id"))
                    .put("closed_at", z.optLong("closed_at"))
                    .put("closed_by", z.optString("by"))
                    .put("station_id", z.optString("station"))
                    .put("missing", JSONArray(missing + extra)))
            }.getOrNull()
            if (ok != null) {
                // "cloud" becomes JSON null when z_no is zero or absent.
                z.put("sent", true).put("cloud", if (ok.optInt("z_no") > 0) ok.optInt("z_no") else JSONObject.NULL)
                db.auditLocal("OFFLINE_Z_SENT", z.getString("id"),
                    if (ok.optBoolean("skipped")) "skipped: ${ok.optString("why")}" else "cloud Z #${ok.optInt("z_no")}")
                changed = true
            } else {
                // A failed send stops the loop so no later Z goes ahead of this one; it is retried
                // on the next call.
                break
            }
        }
        // The setting is rewritten only when a Z was stamped or sent.
        if (changed) db.setSetting("offline_z_list", list.toString())
    }

    fun list(db: TordetixDb): org.json.JSONArray =
        org.json.JSONArray(db.setting("offline_z_list", "[]"))

    /**
     * Locale.US keeps a dot as the decimal mark: 3.5 gives "$3.50".
     */
    fun money(v: Double): String = String.format(java.util.Locale.US, "\$%.2f", v)

    fun drawer(db: TordetixDb): JSONObject? {
        val s = db.activeShift() ?: return null
        val tx = JSONObject()
        db.readableDatabase.rawQuery(
            "SELECT type, COALESCE(SUM(amount),0), COUNT(*) FROM shift_tx WHERE shift_id=? GROUP BY type",
            arrayOf(s.id.toString())
        ).use { c -> while (c.moveToNext()) tx.put(c.getString(0),
            JSONObject().put("amount", c.getDouble(1)).put("count", c.getInt(2))) }
        return JSONObject()
            .put("employee", s.employee)
            .put("start_cash", s.startCash)
            .put("started_at", s.startedAt)
            .put("expected_cash", db.expectedCash(s.id))
            .put("tx", tx)
    }

    fun at(ms: Long): String =
        SimpleDateFormat("MMM d h:mm a", Locale.US).format(Date(ms))

    // Applies an offline Z to this register when its station is listed, and tells the
    // cashier that the drawer was closed.
    fun follow(db: TordetixDb, station: String, z: JSONObject?) {
        if (z == null) return
        if (db.setting("offline_z_done", "") == z.optString("id")) return
        if (db.setting("offline_z_hold", "") == "1") return   // hold-off: THIS stand does NOT follow the Z
        val stations = z.optJSONArray("stations")?.let { a -> List(a.length()) { a.getString(it) } } ?: emptyList()
        // Stored before the station check, so a Z that does not list this station is also never
        // checked again.
        db.setSetting("offline_z_done", z.optString("id"))    // a store-wide Z is followed once per stand ...
        if (station !in stations) return                       // ... but was it THIS stand?
        db.applyServerZ(0, z.optLong("closed_at") * 1000, z.optString("text"))
        db.auditLocal("OFFLINE_Z_FOLLOWED", z.optString("id"), "by ${z.optString("by")}")
        ZFollow.notice = "OFFLINE END OF DAY by ${z.optString("by")} at ${at(z.optLong("closed_at") * 1000)} (internet down).\n" +
            "This register's cash drawer was closed by the Z. Please sign in and cashier in again. The cloud makes the official Z when the internet is back."
    }
}
