/*
 * Keeps this device taking orders while the local server is unreachable, then uploads what was
 * rung up meanwhile. probe is the periodic tick: it checks server health, switches offline mode on
 * after three failures and off on the first success, refreshes the pending counts and, while
 * online, calls upload. upload gathers closed pending orders, then open local ones, and passes
 * each to uploadOne, which builds the JSON body, posts it and marks the order synced. The Compose
 * state fields (active, waiting, openHere, lastNote) are what the UI reads; orderNo and printLocal
 * serve ringing and printing while offline.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Offline mode: notices when the local server stops answering and uploads
 * the orders rung up meanwhile once it is reachable again.
 */
object Offline {

/**
 * An order id whose rejoin failed; rejoinable refuses exactly this id until the field changes.
 */
var rejoinFailed: Long? = null

/**
 * A null id returns false before the database is touched; otherwise the id must differ from
 * rejoinFailed and still be local.
 */
fun rejoinable(db: TordetixDb, id: Long?): Boolean =
    id != null && id != rejoinFailed && db.offlineStillLocal(id)

/**
 * Prefixes the next order number with the station's trailing number (or the
 * first three letters of its name), e.g. `ST2-1001` for "Station 2"; `H`
 * instead of `ST` when [dine] is set. With `orders_local_only` on and [dine]
 * off the plain number is returned.
 */
fun orderNo(db: TordetixDb, dine: Boolean): String {
    val n = db.nextOrderNumber()
    if (!dine && db.setting("orders_local_only", "false") == "true") return n
    val station = db.setting("station_name", "Station 1").ifBlank { "Station 1" }
    // Trailing digits of the trimmed name: "Station 12" gives "12"; "Bar" gives "" and falls
    // through to the letters "BAR".
    val digits = station.trim().takeLastWhile { it.isDigit() }
    val tag = digits.ifEmpty {
        // A name with neither letters nor trailing digits gives an empty tag, e.g. "ST-1001".
        station.filter { it.isLetter() }.take(3).uppercase()
    }
    return "${if (dine) "H" else "ST"}$tag-$n" // station number before the order number
}

/** Prints a paid receipt or a guest check on this device's printer and returns a status message. */
fun printLocal(db: TordetixDb, o: OpenOrder, cfg: PrinterConfig?): String =
    when {
        // Without a printer config the order is not read at all.
        cfg == null -> "No receipt printer on this device"
        else -> {
            val lines = TordetixDb.recall(
                HeldOrder(o.id, o.orderNo, o.payload, o.createdAt)
            )
            val notes = decodeOrderInfo(o.orderNote)
            // Drops the "[ORDERINFO:…]" prefix up to the first "]"; if no "]" follows, the default
            // "" leaves the printed note empty.
            val note = o.orderNote.let {
                if (it.startsWith("[ORDERINFO:")) it.substringAfter("]", "") else it
            }
            // Stored per order; a missing or unparsable amount prints as 0.0.
            val tax = db.setting("tax_amount_order_${o.id}", "0").toDoubleOrNull() ?: 0.0
            val exempt = db.setting("tax_exempt_order_${o.id}", "false") == "true"
            val cashier = db.activeShift()?.employee ?: "Cashier"
            // A closed order prints a paid receipt using the first payment's method as tender
            // (CASH if there are none) and the sum of all payments as the amount given; any other
            // status prints a guest check.
            val printed = if (o.status == "CLOSED") {
                val pays = db.orderPayments(o.id)
                NetworkPrinter.paidReceipt(
                    cfg, o.orderNo, ArrayList(lines), o.total, note, pays.firstOrNull()?.first ?: "CASH",
                    pays.sumOf { it.second }, pays, notes, cashier, tax, exempt
                )
            } else {
                NetworkPrinter.guestCheck(cfg, o.orderNo, lines, o.total, note, notes, cashier, tax, exempt, "")
            }
            if (printed.isSuccess) {
                "✓ Printed #${o.orderNo}"
            } else {
                "Not printed: " + (printed.exceptionOrNull()?.message ?: "printer not reachable")
            }
        }
    }

/**
 * Besides the declared exceptions, a blank server IP or key throws IllegalStateException from
 * error(), which upload also catches.
 */
@Throws(IOException::class, JSONException::class)
fun uploadOne(db: TordetixDb, o: OpenOrder): JSONObject {
    val closed = o.status == "CLOSED"
    val held = o.status == "HOLD"
    // offline_cloud_<id> records what the server already holds for this order: line_ids,
    // unsent_ids, the number of payments in pays, and check_id; malformed JSON counts as no
    // record.
    val saved = db.setting("offline_cloud_${o.id}", "")
        .takeIf { it.isNotBlank() }?.let { runCatching { JSONObject(it) }.getOrNull() }
    val uploaded = saved?.optJSONArray("line_ids")?.let { a -> List(a.length()) { a.getString(it) }.toSet() }
        ?: emptySet()
    val recalled = TordetixDb.recall(HeldOrder(o.id, o.orderNo, o.payload, o.createdAt))
    // Orders older than 30 minutes are not sent to the kitchen.
    val kitchen = if (!held && !db.hasKitchenJobs(o.id)
            && db.setting("offline_kitchen_printed_${o.id}", "") != "true"
            && System.currentTimeMillis() - o.createdAt < 30 * 60_000L
        ) "SEND" else "PRINTED"
    // Only lines the server has not seen yet are sent.
    val lines = recalled.filter { it.id !in uploaded }
    val linesJson = JSONArray()
    for (l in lines) {
        val lj = LiveV2Codec.lineToJson(l)
        // On an open order whose kitchen ticket is already handled, lines not yet sent to the
        // kitchen are flagged unsent so the server does not treat them as printed.
        if (!closed && kitchen == "PRINTED" && !l.sentToKitchen) lj.put("unsent", true)
        linesJson.put(lj)
    }
    val paysJson = JSONArray()
    // Skips the payments the server already has: with pays = 2 and four local payments, only the
    // last two are sent.
    db.orderPayments(o.id).drop(saved?.optInt("pays") ?: 0).forEach { (method, amount) ->
        paysJson.put(
            JSONObject()
                .put("tender", when {
                    // Checked in this order, so "GIFT CARD" maps to GIFT and "CASH CARD" to CASH,
                    // never to CARD.
                    method.uppercase().contains("CASH") -> "CASH"
                    method.uppercase().contains("GIFT") -> "GIFT"
                    method.uppercase().contains("HOUSE") -> "HOUSE"
                    method.uppercase().contains("CARD") ||
                        method.uppercase().contains("CREDIT") ||
                        method.uppercase().contains("DEBIT") -> "CARD"
                    else -> "OTHER"
                })
                .put("amount_cents", LiveV2Codec.cents(amount))
        )
    }
    val notes = decodeOrderInfo(o.orderNote)
    // A per-order rate wins, then the store rate, then 0.0 if neither parses.
    val tax = db.setting("tax_rate_order_${o.id}", db.setting("store_tax_rate", "0"))
        .toDoubleOrNull() ?: 0.0
    val body = JSONObject()
    // A stored hub key is reused; otherwise one is built from the station name's letters and
    // digits, the order id and the creation time in seconds, e.g. "Station 2", id 42, created at
    // 5_000 ms gives "Station2-42-5".
    val hubKey = db.setting("hub_key_${o.id}", "").ifBlank {
        val prefix = db.setting("station_name", "Station 1").ifBlank { "Station 1" }
            .filter { it.isLetterOrDigit() }
        "$prefix-${o.id}-${o.createdAt / 1000}"
    }
    // The info note keeps the whole text when no "]" follows the prefix, unlike printLocal's
    // receipt note.
    body.put("offline_id", hubKey)
        .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
        .put("order_no", o.orderNo).put("created_at", o.createdAt / 1000)
        .put("closed_at", o.updatedAt / 1000).put("status", if (closed) "PAID" else "OPEN")
        .put("tax_rate_millipct", LiveV2Codec.taxMillipct(tax))
        .put("tax_exempt", db.setting("tax_exempt_order_${o.id}", "false") == "true")
        .put(
            "loyalty_phone",
            db.setting(Loyalty.offlineKey(o.id), "")
        )
        .put("info", JSONObject()
            .put("type", notes.type).put("name", notes.name).put("phone", notes.phone)
            .put("table_no", notes.table)
            .put("note", o.orderNote.let { if (it.startsWith("[ORDERINFO:")) it.substringAfter("]", it) else it })
            .apply { if (notes.address.isNotBlank()) put("address", notes.address) }
            .apply { if (notes.instructions.isNotBlank()) put("instructions", notes.instructions) }
            .put("employee", (db.activeShift()?.employee ?: "")))
        .put("kitchen", kitchen)
        .put("lines", linesJson).put("payments", paysJson)
    if (saved != null) {
        val unsent = saved.optJSONArray("unsent_ids")?.let { a -> List(a.length()) { a.getString(it) }.toSet() }
            ?: emptySet()
        // With a saved record the body names the server's check and the previously unsent lines
        // that have since gone to the kitchen.
        body.put("cloud_check_id", saved.optString("check_id"))
        body.put("cloud_printed_line_ids", JSONArray(recalled.filter { it.id in unsent && it.sentToKitchen }.map { it.id }))
    }
    val host = db.setting("lan_host", "").trim()
    val key = db.setting("lan_key", "").trim()
    // Checked only after the body is built; the throw leaves the order unsynced.
    if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
    val resp = Loyalty.call(
        LocalServerApi.Connection(host, key),
        "/api/v2/offline-orders", body
    )
    // A reply without a check id is recorded as "".
    val serverCheck = resp.optJSONObject("check")?.optString("id") ?: ""
    db.markOfflineSynced(o.id, serverCheck)
    // Remembers the hub key as uploaded.
    db.setting("hub_key_${o.id}", "").takeIf { it.isNotBlank() }?.let { uploadedKey ->
        db.setSetting("hub_uploaded", JSONArray(db.setting("hub_uploaded", "[]")).put(uploadedKey).toString())
    }
    // Closed orders stay CLOSED; any other status becomes UPLOADED.
    if (!closed) db.setOrderStatus(o.id, "UPLOADED")
    return resp
}
/**
 * True while in offline mode.
 */
var active by mutableStateOf(false)
/**
 * Counts from offlineCounts, refreshed by probe and after each upload run.
 */
var waiting by mutableStateOf(0)
var openHere by mutableStateOf(0)
var lastNote by mutableStateOf("")
/**
 * Consecutive failed health checks; plain field, not observed by the UI.
 */
var fails = 0

/** Tick: ping, flip modes, and drain pending orders when we're online. */
suspend fun probe(db: TordetixDb) {
    // Loyalty disabled forces online mode and skips all checks.
    if (!Loyalty.enabled(db)) { active = false; return }
    // Skipped while the card reader is busy.
    if (System.currentTimeMillis() < com.tordetix.v1.TorvizoCard.busyUntil) {
        return
    }
    val c = Loyalty.connection(db)
    // One retry before the check counts as failed.
    val ok = withContext(Dispatchers.IO) {
        // The second check runs only if the first fails.
        Loyalty.health(c.host) || Loyalty.health(c.host)
    }
    // Offline after three failed checks in a row; back online on the first good one.
    if (ok) {
        fails = 0
        if (active) { active = false; lastNote = "Server is back" }
    } else {
        fails += 1
        // Failures one and two keep the device online; the third switches to offline mode.
        if (fails >= 3 && !active) { active = true; lastNote = "" }
    }
    val (w, h) = withContext(Dispatchers.IO) { db.offlineCounts() }
    waiting = w; openHere = h

    // Uploads only while online and only when something is waiting or open here.
    if (!active && (w > 0 || h > 0)) {
        if (w <= 0) Handheld.isOn(db)
        upload(db)
    }
    // Menu push and look sync run only while online.
    if (active) return
    MenuPush.push(db)
    LookSync.sync(db)
}

private suspend fun upload(db: TordetixDb) {
    withContext(Dispatchers.IO) {
        val local =
            if (Handheld.isOn(db))
                db.offlineOpenOrders()
            else db.offlineOpenOrders().filter { it.id != StoreHub.onScreen }
        // Runs before the query below, which joins offline_sync.
        db.ensureOfflineSync()
        val pending = ArrayList<OpenOrder>()
        // Only closed orders whose sync state is PENDING, oldest update first.
        db.readableDatabase.rawQuery(
            "SELECT o.id,o.order_no,o.payload,o.total,o.created_at,o.updated_at,o.status,o.order_note FROM open_order o JOIN offline_sync s ON s.order_id=o.id WHERE s.state='PENDING' AND o.status='CLOSED' ORDER BY o.updated_at",
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                pending.add(
                    OpenOrder(
                        cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getDouble(3),
                        cursor.getLong(4), cursor.getLong(5), cursor.getString(6), cursor.getString(7) ?: ""
                    )
                )
            }
        }
        var uploaded = 0
        // Closed orders first, oldest first; stops at the first failure.
        for (o in pending + local) {
            // The first failure stops the loop; the rest wait for a later probe, and the error
            // text is cut to 80 characters.
            try { uploadOne(db, o); uploaded++ } catch (e: Exception) {
                lastNote = "Offline order #${o.orderNo} not uploaded yet: ${e.message?.take(80)}"
                break
            }
        }
        // Any success overwrites the failure note, even when a later order failed.
        if (uploaded > 0) lastNote = "$uploaded offline order(s) sent to the server"
        val (w2, h2) = db.offlineCounts(); waiting = w2; openHere = h2
    }
}
}

/** Sets [Offline.lastNote], the offline bar's note, as the rejoin calls it. */
fun Offline.setLastNote(note: String) { lastNote = note }
