package com.tordetix.v1

import java.net.URLEncoder
import org.json.JSONArray

// Refreshes card fees and action prices, then, when loyalty is on and a LAN
// key is set, mirrors this station's offline print plan into the local
// "Kitchen Setup" printers. Failures of the plan fetch are ignored.
fun syncOfflinePrintPlan(db: TordetixDb) {
    CardFees.sync(db)
    ActionPrices.sync(db)
    // Fees and prices sync first, so they refresh even when the plan step is skipped.
    if (!Loyalty.enabled(db) || db.setting("lan_key", "").isBlank()) return
    // A throw skips saving the plan, so the next run retries it.
    runCatching {
        val qs = URLEncoder.encode(Loyalty.station(db), "UTF-8")
        val conn = Loyalty.connection(db)
        val json = Loyalty.call(conn, "/api/v2/offline-print-plan?station=$qs")
        // An unchanged plan returns early, leaving printers and the saved plan untouched.
        if (json.toString() == db.setting("offline_print_plan", "")) return@runCatching
        val printers = json.optJSONArray("printers") ?: JSONArray()
        val currentEndpoints = (0 until printers.length()).map {
            val p = printers.getJSONObject(it); "${p.optString("ip")}:${p.optInt("port", 9100)}"
        }
        // Only "Kitchen Setup " printers are deleted; other local printers are kept.
        db.printers().filter { it.name.startsWith("Kitchen Setup ") && "${it.ip}:${it.port}" !in currentEndpoints }
            .forEach { db.deletePrinter(it.id) }
        for (i in 0 until printers.length()) {
            val p = printers.getJSONObject(i)
            // A printer already at this ip and port is kept, whatever its name.
            if (db.printers().any { it.ip == p.optString("ip") && it.port == p.optInt("port", 9100) }) continue
            val model = if (p.optString("model").contains("U220")) "TM-U220" else "TM-T20"
            db.savePrinterDetails(null, "Kitchen Setup ${p.optString("name")}".take(40), p.optString("ip"), p.optInt("port", 9100), "Kitchen", model)
        }
        // Remember the applied plan so an identical fetch next time is skipped.
        db.setSetting("offline_print_plan", json.toString())
    }
}
