package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Cash for the whole balance of [check], with [tipCents], on the store server; [done] hears null
 * once the server has taken it, else why not.
 */
suspend fun FullService.payWithCashAuto(db: TordetixDb, check: JSONObject, tipCents: Int, done: (String?) -> Unit) {
    val msg = try {
        val due = check.optInt("balance_cents")
        val r = withContext(Dispatchers.IO) { Loyalty.pay(db, check, "CASH", due, due, null, tipCents) }
        val intent = r.getJSONObject("intent")
        if (intent.optString("status") == "CAPTURED") null
        else "Cash NOT taken: " + intent.optString("detail").ifBlank { intent.optString("status") }
    } catch (e: Exception) {
        "CASH failed: " + error(e)
    }
    done(msg)
}

/**
 * An order that never reached the server, saved on this phone with its lines, [total] and [who]
 * took it, marked to go up with the offline orders, its kitchen ticket queued on the offline print
 * plan when there is one; returns its order number.
 */
fun Offers.take(db: TordetixDb, lines: List<Line>, info: OrderInfo, who: String, total: Double, cents: Int?): String {
    val no = Offline.orderNo(db, info.type == "DINE IN")
    val id = db.saveOrder(null, no, lines, cents?.div(100.0) ?: total, "OPEN", encodeOrderNote(info, "Handheld • $who"))
    db.markOffline(id)
    if (lines.isNotEmpty() && LivePrintQueue.offlineSetup(db) != null) finishOfflineKitchen(db, id, lines, no, info, who)
    return no
}
