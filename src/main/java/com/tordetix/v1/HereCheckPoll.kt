package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

private fun JSONArray.objects(): List<JSONObject> =
    (0 until length()).map { getJSONObject(it) }

/**
 * Polls the check-in service every 3 seconds while check-in is on and the
 * orders are not local only. [cur] holds the check id, the two flags, the
 * amount due and the member id. Pays from a phone for this check are taken
 * into ONE PASS, and every pay gets an answer.
 */
suspend fun hereCheckPoll(
    db: TordetixDb,
    cur: MutableState<List<Any?>>,
    onMember: (JSONObject) -> Unit,
    onNote: (String) -> Unit,
) {
    // In training mode nothing is polled, and the asks and rotate URL keep whatever they hold.
    if (Training.isOn(db)) {
        return
    }
    while (true) {
        // While polling is off, asks and the rotate URL are emptied so no old ask stays on screen.
        if (!HereCheck.on || db.getSetting("orders_local_only", "false") == "true" || Offline.active) {
            HereCheck.asks = emptyList()
            HereCheck.rotateUrl = ""
        } else {
            // cur.value needs at least five entries in this order. Casts that fail inside
            // runCatching only cost this round.
            val (cid, op, py, due, mid) = cur.value
            // A failed beat gives null. The round is skipped and asks keep their last value.
            val r = withContext(context = Dispatchers.IO) {
                runCatching {
                    HereCheck.beat(db, cid as String, op as Boolean, py as Boolean, due as Long, mid as Long)
                }.getOrNull()
            }
            if (r != null) {
                HereCheck.asks = r.optJSONArray("asks")?.objects() ?: emptyList()
                HereCheck.rotateUrl = r.optString("rotate_url")
                for (p in r.optJSONArray("pays")?.objects() ?: emptyList()) {
                    // A pay counts only for the current check, with paying allowed and ONE PASS
                    // on. Every other pay is answered no.
                    var ok = p.optString("check_id") == cid && py as Boolean && OnePass.on
                    if (ok) {
                        try {
                            val sale = Loyalty.scan(db, p.optString("scan"))
                            // With no member on the check yet, the scanned member is attached to it.
                            if ((mid as Long) <= 0L && (cid as String).isNotBlank()) {
                                onMember(Loyalty.attach(sale.getLong("id"), db, cid))
                            }
                            // The member is attached before this check, so a sale without one_pass
                            // still leaves the member on the check.
                            val onePass = sale.optJSONObject("one_pass") ?: error("ONE PASS is off")
                            OnePass.fromPhone = true
                            OnePass.payWith = onePass
                            OnePass.customerPick = listOf(p.optString("card_no"))
                            onNote("⭐ ${p.optString("name")} said YES on their phone: " +
                                    "pay ${GiftCards.money(p.optLong("cents"))}")
                        } catch (ex: Throwable) {
                            onNote("Phone payment: ${failureMessage(e = ex)}")
                            ok = false
                        }
                    }
                    // A take that throws is answered no. A failed answer is dropped and is not
                    // retried here.
                    withContext(context = Dispatchers.IO) {
                        runCatching { HereCheck.answer(db, p.optInt("id"), ok, cid as String) }
                    }
                }
            }
        }
        // The gap between rounds is 3 seconds, also while polling is off.
        delay(timeMillis = 3_000)
    }
}
