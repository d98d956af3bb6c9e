package com.tordetix.v1

import java.util.UUID

import org.json.JSONObject

// Sells a meal plan for cash or card. The sale's key is kept in mp_pending_sale together
// with a signature of its inputs, so retrying the same sale reuses the same key. A cash
// sale adds one PAID_IN row to the drawer, guarded by an mp_drawer_tx:<key> marker.
fun sellMealPlan(planId: Long, customerId: Long, totalCents: Long, tender: String, db: TordetixDb): JSONObject {
    // Any change of plan, customer, amount or tender gives a new signature and so a new key, e.g.
    // "12|34|5000|CASH".
    val sig = "$planId|$customerId|$totalCents|$tender"
    val pend = db.setting("mp_pending_sale", "").takeIf { it.isNotBlank() }?.let { JSONObject(it) }
    val key = if (pend != null && pend.optString("sig") == sig) pend.getString("key")
    else UUID.randomUUID().toString()
    // Saved before any network call, so a timeout or crash mid-sale leaves the key for the retry.
    db.setSetting("mp_pending_sale", JSONObject().put("key", key).put("sig", sig).toString())
    val body = JSONObject().put("tx_key", key).put("plan_id", planId).put("customer_id", customerId)
        .put("amount_cents", totalCents)
        .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
        .put("employee", Employees.current?.let { Employees.shortName(it) } ?: "")
    try {
        val connection = Loyalty.conn(db)
        val result = if (tender == "CARD") {
            val start = JSONObject(body.toString())
            val r = Loyalty.call(connection, "/api/v2/mealplans/card-start", start)
            if (!r.optBoolean("dsi")) throw IllegalStateException("No card pad on this register - take cash")
            // When the server reports the sale already paid, an empty xml is sent and the pad is
            // not run again.
            val xml = if (r.optBoolean("paid")) "" else TorvizoCard.run(r.getString("xml"))
            val fin = Loyalty.call(connection, "/api/v2/mealplans/card-result",
                JSONObject().put("station_id", body.getString("station_id"))
                    .put("invoice", r.getString("invoice")).put("xml", xml), 60000)
            fin.optJSONArray("after")?.let { arr ->
                for (i in 0 until arr.length()) runCatching {
                    Loyalty.dsiAnswer(connection, r.optString("device"), TorvizoCard.run(arr.getString(i)))
                }
            }
            CardFlagAlert.show(fin)
            if (fin.optString("state") != "APPROVED") {
                // A decline drops the key, so the next attempt is a new sale.
                db.setSetting("mp_pending_sale", "")
                val t = fin.optString("text")
                throw IllegalStateException("\u26a0 " + t.ifBlank { "Card not approved - no plan sold" })
            }
            fin
        } else {
            // Checked before the server call, so no cash sale is made without an open drawer.
            if (db.activeShift() == null) throw IllegalStateException("Cashier In first - the cash goes into this drawer")
            Loyalty.call(connection, "/api/v2/mealplans/sell", body.put("tender", "CASH"))
        }
        // Sale accepted: drop the pending key and record the cash in the drawer once.
        db.setSetting("mp_pending_sale", "")
        val mark = "mp_drawer_tx:$key"
        // The marker is per key, so a repeated call with the same key adds no second PAID_IN.
        if (tender == "CASH" && db.setting(mark, "") != "true") {
            // Cents to currency units: 2550 becomes 25.5.
            db.addShiftTx("PAID_IN", totalCents / 100.0, "",
                "Meal plan ${result.optJSONObject("owned")?.optString("name") ?: ""} sold (cash)")
            db.setSetting(mark, "true")
        }
        return result
    } catch (e: LiveV2Api.Conflict) {
        // A conflict drops the pending key, so the next try starts with a new one.
        db.setSetting("mp_pending_sale", "")
        throw e
    }
}
