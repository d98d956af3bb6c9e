/*
 * Sends gift card sales, reloads, lookups and manager actions to the store's LAN server, and
 * formats slips and labels for the results. load and loadMany put a transaction key in settings
 * before the network call and reuse it when the same inputs come back, so a retry sends the same
 * key instead of a new one. When the tender is card, they call card-start, run the local card
 * terminal, then call card-result. After the server answers, each writes at most one drawer line
 * per key through addShiftTx and marks that key done in settings. voidLoad backs a sale out of the
 * drawer the same way, keyed by the voided transaction id, and every server call builds its
 * connection through conn.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/** Gift card calls to the store server, plus slip and label helpers. */
object GiftCards {
    /**
     * Settings key holding the pending {key, sig} JSON for a single-card sale; it is blank when
     * nothing is pending.
     */
    private const val GC_PENDING_LOAD = "gc_pending_load"
    /**
     * Same pending {key, sig} record, kept separately for multi-card cart sales so the two flows
     * never reuse each other's key.
     */
    private const val GC_PENDING_MANY = "gc_pending_many"

    /**
     * Compose state, so any composable reading it recomposes when it changes; it starts as "GIFT".
     */
    var payKind by mutableStateOf("GIFT")

    val day = SimpleDateFormat("MM/dd/yyyy h:mm a", Locale.US)

    suspend fun load(
        cardNo: String, cents: Long, tender: String, discountCents: Long,
        db: TordetixDb, phone: String = "", name: String = "", email: String = "",
        discountReason: String = "", approvedBy: String = ""
    ): JSONObject = withContext(Dispatchers.IO) {
        // Only digits are kept, so "6011-0000 1234" and "601100001234" give the same signature and
        // the same card_no.
        val digits = cardNo.filter { c -> c.isDigit() }
        // Example: card 1234, 2500 cents, CASH, no discount gives "1234|2500|CASH|0". Phone, name
        // and email are not in it, so changing only those still reuses the pending key.
        val sig = "$digits|$cents|$tender|$discountCents"
        val carried = db.setting(GC_PENDING_LOAD, "").takeIf { s -> s.isNotBlank() }
            ?.let { s -> JSONObject(s) }
        // The saved key is reused only when the pending signature matches exactly; otherwise a
        // fresh UUID is used and the older pending entry is overwritten.
        val key = if (carried != null && carried.optString("sig") == sig)
            carried.getString("key") else UUID.randomUUID().toString()
        // Save the key before the network call so a retry after a dropped
        // connection reuses it.
        db.setSetting(GC_PENDING_LOAD, JSONObject().put("key", key).put("sig", sig).toString())
        // Station name falls back to "Station 1" when the setting is blank, and the employee is
        // blank when no one is signed in.
        val body = JSONObject().put("tx_key", key).put("amount_cents", cents).put("tender", tender)
            .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
            .put("employee", Employees.current?.let(Employees::shortName) ?: "")
        // A blank card number leaves card_no out of the body entirely rather than sending an empty
        // string.
        if (digits.isNotBlank()) body.put("card_no", digits)
        // The phone is sent as digits only and is omitted when it has no digits.
        if (phone.filter { c -> c.isDigit() }.isNotBlank()) body.put("phone", phone.filter { c -> c.isDigit() })
        if (name.isNotBlank()) body.put("name", name.trim())
        if (email.isNotBlank()) body.put("email", email.trim())
        // All three discount fields are one chained expression under the if, so none of them is
        // sent unless the discount is positive.
        if (discountCents > 0) body.put("discount_cents", discountCents)
            .put("discount_reason", discountReason)
            .put("authorized_by", approvedBy)
        // Only Conflict is caught here. Any other failure leaves the pending entry in place, so
        // retrying with the same inputs sends the same tx_key.
        try {
            // Card tender goes through the Torvizo terminal first; a decline
            // loads nothing. Without a DSI mapping the server loads directly.
            val paidAt = tender == "CARD" &&
                ((cents - discountCents) > 0L)
            // Stays blank on the direct-load paths, and the drawer note then falls back to the
            // "SIMULATED card" text for card tender.
            var charge = ""
            // The terminal is used only when the amount after discount is above zero. For example,
            // 2500 cents with a 2500 discount skips the terminal and goes straight to /load.
            val result = if (paidAt) {
                val connection = conn(db)
                // JSONObject(body.toString()) parses a separate copy, so card-start gets its own
                // object rather than the body used later.
                val start = Loyalty.call(connection, "/api/v2/giftcards/card-start", JSONObject(body.toString()))
                if (start.optBoolean("dsi")) {
                    val device = start.optString("device")
                    val paidAtTerminal = start.optBoolean("paid")
                    // When card-start reports the sale already paid, an empty xml is sent and the
                    // terminal is not run.
                    val xml = if (paidAtTerminal) "" else TorvizoCard.run(start.getString("xml"))
                    val done = Loyalty.call(
                        connection, "/api/v2/giftcards/card-result",
                        JSONObject().put("station_id", body.getString("station_id"))
                            .put("invoice", start.getString("invoice"))
                            .put("xml", xml),
                        60000
                    )
                    // Follow-up terminal requests run one by one, and each answer goes back for
                    // the device. runCatching swallows a failure in one request, so the rest still
                    // run.
                    done.optJSONArray("after")?.let { arr ->
                        for (i in 0 until arr.length()) runCatching {
                            Loyalty.dsiAnswer(connection, device, TorvizoCard.run(arr.getString(i)))
                        }
                    }
                    CardFlagAlert.show(done)
                    // Any state other than APPROVED, including a missing one, clears the pending
                    // key and throws. error() then shows the text after the ⚠.
                    if (done.optString("state") != "APPROVED") {
                        db.setSetting(GC_PENDING_LOAD, "") // declined: nothing loaded
                        throw IllegalStateException(
                            "⚠ ${done.optString("text").ifBlank { "Card not approved - nothing loaded" }}"
                        )
                    }
                    // The charge description goes into the drawer note, with "Card" used when the
                    // server sends none.
                    charge = done.optString("card_charge").ifBlank { "Card" }
                    done
                } else {
                    Loyalty.call(connection, "/api/v2/giftcards/load", body)
                }
            } else Loyalty.call(conn(db), "/api/v2/giftcards/load", body)
            // After any server answer, the pending entry is cleared, so the next sale with
            // identical inputs gets a new key.
            db.setSetting(GC_PENDING_LOAD, "") // committed (or idempotent replay)
            // If a replay returns under the same key, this marker keeps the drawer from getting
            // the sale twice.
            val doneKey = "gc_drawer_tx:$key" // drawer line logged once per key
            if (db.setting(doneKey, "") != "true") {
                val card = result.getJSONObject("card").getString("card_no")
                // Example: 5000 cents with 500 off gives 4500, logged as 45.0. When net is zero or
                // less, no line is written, but the marker is still set.
                val net = cents - discountCents
                // CASH maps to the cash line type, and every other tender maps to the card type.
                if (net > 0) db.addShiftTx(
                    if (tender == "CASH") "GIFT_CARD_LOAD_CASH" else "GIFT_CARD_LOAD_CARD",
                    // Discount is noted in the line; the amount is the net paid.
                    net / 100.0, "", (if (tender == "CARD") {
                        (if (charge.isNotBlank()) charge else "SIMULATED card") + " • "
                    } else "") + "Gift card ${mask(card)} ${result.getJSONObject("tx").optString("kind")}" +
                        if (discountCents > 0) " • $discountReason ${money(discountCents)} off ($approvedBy)" else ""
                )
                db.setSetting(doneKey, "true")
            }
            result
        } catch (e: LiveV2Api.Conflict) { // server rejected permanently: drop pending
            db.setSetting(GC_PENDING_LOAD, "")
            throw e
        }
    }

    /**
     * Sells several gift cards as one sale with a single charge. Like [load],
     * the pending cart key is saved before the network call.
     */
    suspend fun loadMany(
        items: JSONArray, tender: String, discountCents: Long, db: TordetixDb,
        discountReason: String = "", approvedBy: String = ""
    ): JSONObject = withContext(Dispatchers.IO) {
        var total = 0L
        // Items without amount_cents add 0 to the total.
        for (i in 0 until items.length()) total += items.getJSONObject(i).optLong("amount_cents")
        // The signature uses the items' JSON text, so the same cards in a different order give a
        // different signature and a new key.
        val sig = "$items|$tender|$discountCents"
        val carried = db.setting(GC_PENDING_MANY, "").takeIf { s -> s.isNotBlank() }
            ?.let { s -> JSONObject(s) }
        val key = if (carried != null && carried.optString("sig") == sig)
            // A new cart key is "cart-" plus the first 30 characters of a 36-character UUID, which
            // makes 35 characters in all.
            carried.getString("key") else "cart-" + UUID.randomUUID().toString().take(30)
        db.setSetting(GC_PENDING_MANY, JSONObject().put("key", key).put("sig", sig).toString())
        val body = JSONObject().put("tx_key", key).put("tender", tender)
            .put("items", items).put("amount_cents", total)
            .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
            .put("employee", Employees.current?.let(Employees::shortName) ?: "")
        if (discountCents > 0) body.put("discount_cents", discountCents)
            .put("discount_reason", discountReason)
            .put("authorized_by", approvedBy)
        try {
            // Card tender goes through the terminal first; without a DSI
            // mapping the server sells directly.
            var charge = ""
            // Same rule as load: the terminal is used only for card tender with a positive net,
            // and otherwise the cart goes to load-many.
            val result = if (tender == "CARD" && (total - discountCents) > 0L) {
                val connection = conn(db)
                val start = Loyalty.call(connection, "/api/v2/giftcards/card-start", JSONObject(body.toString()))
                if (start.optBoolean("dsi")) {
                    val device = start.optString("device")
                    val paidAtTerminal = start.optBoolean("paid")
                    val xml = if (paidAtTerminal) "" else TorvizoCard.run(start.getString("xml"))
                    val done = Loyalty.call(
                        connection, "/api/v2/giftcards/card-result",
                        JSONObject().put("station_id", body.getString("station_id"))
                            .put("invoice", start.getString("invoice")).put("xml", xml), 60000)
                    done.optJSONArray("after")?.let { a ->
                        for (i in 0 until a.length()) runCatching {
                            Loyalty.dsiAnswer(connection, device, TorvizoCard.run(a.getString(i)))
                        }
                    }
                    CardFlagAlert.show(done)
                    if (done.optString("state") != "APPROVED") {
                        db.setSetting(GC_PENDING_MANY, "")
                        throw IllegalStateException(
                            "⚠ ${done.optString("text").ifBlank { "Card not approved - no cards made" }}"
                        )
                    }
                    charge = done.optString("card_charge").ifBlank { "Card" }
                    done
                } else Loyalty.call(connection, "/api/v2/giftcards/load-many", body)
            } else Loyalty.call(conn(db), "/api/v2/giftcards/load-many", body)
            db.setSetting(GC_PENDING_MANY, "")
            // Uses the same gc_drawer_tx prefix as load; cart keys start with "cart-", so they do
            // not collide with plain UUID keys.
            val doneKey = "gc_drawer_tx:$key"
            if (db.setting(doneKey, "") != "true") {
                val net = total - discountCents
                // The card count comes from the server's results array, or from the number of
                // items when the server sends none.
                val cards = result.optJSONArray("results")?.length() ?: items.length()
                // One drawer line for the whole cart.
                if (net > 0) db.addShiftTx(
                    if (tender == "CASH") "GIFT_CARD_LOAD_CASH" else "GIFT_CARD_LOAD_CARD", net / 100.0,
                    "", (if (tender == "CARD") {
                        (if (charge.isNotBlank()) charge else "SIMULATED card") + " • "
                    } else "") + "$cards gift cards (one sale)" +
                        if (discountCents > 0) " • $discountReason ${money(discountCents)} off ($approvedBy)" else ""
                )
                db.setSetting(doneKey, "true")
            }
            result
        } catch (e: LiveV2Api.Conflict) {
            db.setSetting(GC_PENDING_MANY, "")
            throw e
        }
    }

    /**
     * Every server call in this object builds its connection here.
     */
    private fun conn(db: TordetixDb): LocalServerApi.Connection {
        val host = db.setting("lan_host", "").trim()
        val key = db.setting("lan_key", "").trim()
        // check throws IllegalStateException when the host or key is blank, and error() shows that
        // message to the user.
        check(host.isNotBlank() && key.isNotBlank()) { "Set the server IP and key under LAN / KDS" }
        return LocalServerApi.Connection(host, key)
    }

    fun digits(s: String): String = s.filter { it.isDigit() }

    /**
     * Example: "6011000012345678" becomes "•••• 5678". Strings shorter than four characters come
     * back unchanged.
     */
    fun mask(no: String): String = if (no.length >= 4) "\u2022\u2022\u2022\u2022 " + no.takeLast(4) else no

    /**
     * Example: 123456 cents gives "$1,234.56". A negative amount keeps its sign after the dollar
     * sign.
     */
    fun money(cents: Long): String = "\$" + String.format(Locale.US, "%,.2f", cents / 100.0)

    /** Card number in groups of four. */
    fun pretty(s: String): String = s.chunked(4).joinToString(" ")

    /**
     * Only exactly ten characters are formatted, so "1234567890" becomes "(123) 456-7890"; any
     * other length is returned as is.
     */
    fun prettyPhone(p: String): String =
        if (p.length == 10) "(${p.take(3)}) ${p.substring(3, 6)}-${p.takeLast(4)}" else p

    /** Printable gift card slip; [kind] "BALANCE" prints no loaded amount. */
    fun slip(db: TordetixDb, card: JSONObject, cents: Long, kind: String): String {
        // Each line uses a | between label and value, and a [[B]] or [[QR]] prefix on some lines.
        val sb = StringBuilder("[[B]]GIFT CARD\n")
        sb.append(db.setting("store_name", "YOUR RESTAURANT"))
        sb.append("\n----\n")
        sb.append("[[B]]Card number|").append(pretty(card.getString("card_no"))).append('\n')
        sb.append("[[QR]]").append(card.getString("card_no")).append('\n')
        card.optString("name").takeIf { it.isNotBlank() }?.let {
            sb.append("Name|$it")
            sb.append('\n')
        }
        card.optString("phone").takeIf { it.isNotBlank() }?.let {
            sb.append("Phone|").append(prettyPhone(it)).append('\n')
        }
        // ISSUE prints "Loaded", and any other kind except BALANCE prints "Added".
        if (kind != "BALANCE") {
            sb.append((if (kind == "ISSUE") "Loaded" else "Added") + "|" + money(cents))
            sb.append('\n')
        }
        sb.append("[[B]]Balance|").append(money(card.optLong("balance_cents"))).append('\n')
        // The bonus block prints only when the bonus has a positive amount.
        card.optJSONObject("bonus")?.takeIf { it.optLong("cents") > 0L }?.let { bonus ->
            sb.append("Includes bonus|").append(money(bonus.optLong("cents"))).append('\n')
            if (bonus.optLong("until") > 0L) {
                // until is read as epoch seconds and multiplied by 1000 for Date; 0 or a missing
                // value prints no end date.
                sb.append("Bonus good until|")
                    .append(SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Date(bonus.optLong("until") * 1000)))
                    .append('\n')
            }
            sb.append("Paid money never expires.\n")
        }
        sb.append("----\n")
        // Uses its own formatter for the print time instead of the shared day field.
        val now = SimpleDateFormat("MM/dd/yyyy h:mm a", Locale.US).format(Date())
        val station = db.setting("station_name", "Station 1").ifBlank { "Station 1" }
        return sb.append("$now • $station")
            .append("\nKeep this card number safe — it works like cash.\n").toString()
    }

    /**
     * Store credit gets a fixed label, and every other kind uses the server's masked number.
     */
    fun title(c: JSONObject): String =
        if (c.optString("kind") == "STORE_CREDIT") "\uD83D\uDCB3 Store credit"
        else "\uD83C\uDF81 Gift card " + c.optString("masked")

    suspend fun state(db: TordetixDb, no: String): JSONObject = withContext(Dispatchers.IO) {
        Loyalty.call(conn(db), "/api/v2/giftcards/state?no=${digits(no)}")
    }

    /** Message for a number that found no sold card. */
    suspend fun notFound(db: TordetixDb, no: String): String {
        // Any failure reaching the server gives null here, which leaves the generic message.
        val info = try {
            state(db, no)
        } catch (e: Exception) {
            null
        }
        val cardState = info?.optString("state")
        var message = "No gift card with that number or phone"
        // A NEW card that was never printed keeps the generic message.
        if (info != null && cardState == "NEW") {
            if (info.optBoolean("printed")) {
                message = "Printed gift card ${mask(digits(no))} is NOT SOLD yet - it has \$0. Sell it on GIFT CARDS > SELL first."
            }
        } else if (info != null && cardState == "NOT_OURS") {
            // For NOT_OURS, the server's own message is shown, and it may be blank if the server
            // sends none.
            message = info.optString("message")
        }
        return message
    }

    suspend fun lookup(
        db: TordetixDb,
        no: String,
        history: Int
    ): JSONObject = withContext(Dispatchers.IO) {
        Loyalty.call(conn(db), "/api/v2/giftcards/${digits(no)}?history=$history")
    }

    /** Readable label for a card history line. */
    fun kindLabel(kind: String, code: String): String = when (code) {
        "BONUS" -> "Bonus (free)"
        "BONUS_VOID" -> "Bonus removed (sale voided)"
        "BONUS_EXPIRED" -> "Bonus ended"
        "SHARE" -> "Shared (rewards card)"
        else -> mapOf(
            "ISSUE" to "Sold", "RELOAD" to "Reloaded", "REDEEM" to "Paid order",
            "VOID_REDEEM" to "Payment voided", "REFUND" to "Refund to card",
            "VOID_LOAD" to "Sale voided", "ADJUST" to "Adjusted by manager"
        )[kind] ?: kind
    }

    /**
     * Declines and conn's missing-settings check both surface as IllegalStateException. Other
     * errors keep the text after the first ": ", and the whole message when there is none.
     */
    fun error(e: Exception): String = when (e) {
        is LiveV2Api.Conflict -> e.message ?: e.code
        is IllegalStateException -> e.message ?: "Card not approved"
        else -> e.message?.substringAfter(": ") ?: "Server not reachable"
    }

    suspend fun all(db: TordetixDb, q: String = ""): JSONObject = withContext(Dispatchers.IO) {
        Loyalty.call(conn(db), "/api/v2/giftcards?q=${digits(q)}")
    }

    /** Type-to-find search by digits, optionally filtered by kind. */
    suspend fun find(
        db: TordetixDb,
        q: String,
        kind: String? = null
    ): List<JSONObject> = withContext(Dispatchers.IO) {
        // A null kind adds no filter. The query is reduced to digits, so letters in q are dropped.
        val k = if (kind == null) "" else "&kind=$kind"
        val arr = Loyalty.call(conn(db), "/api/v2/giftcards/find?q=${digits(q)}$k")
            .optJSONArray("cards") ?: JSONArray()
        // A response with no cards array gives an empty list.
        List(arr.length()) { i -> arr.getJSONObject(i) }
    }

    /** Bonus cards for this sale. */
    suspend fun bonus(db: TordetixDb, items: JSONArray): JSONObject = withContext(Dispatchers.IO) {
        Loyalty.call(conn(db), "/api/v2/giftcards/bonus", JSONObject().put("items", items))
    }

    /**
     * Each call sends a fresh tx_key, so unlike load, a retried adjustment goes out as a new
     * transaction.
     */
    suspend fun adjust(db: TordetixDb, no: String, cents: Long, reason: String) = withContext(Dispatchers.IO) {
        Loyalty.call(
            conn(db),
            "/api/v2/giftcards/${digits(no)}/adjust",
            JSONObject().put("amount_cents", cents).put("reason", reason)
                .put("tx_key", UUID.randomUUID().toString())
                .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
                .put("authorized_by", Employees.lastApprover)
        )
    }

    /**
     * Sends a fixed reason and the last approver; nothing is written to the drawer.
     */
    suspend fun delete(db: TordetixDb, no: String) = withContext(Dispatchers.IO) {
        Loyalty.call(
            conn(db),
            "/api/v2/giftcards/${digits(no)}/delete",
            JSONObject().put("reason", "Deleted by manager")
                .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
                .put("authorized_by", Employees.lastApprover)
        )
    }

    /**
     * The status string is passed to the server as given.
     */
    suspend fun setStatus(db: TordetixDb, no: String, status: String) = withContext(Dispatchers.IO) {
        Loyalty.call(
            conn(db),
            "/api/v2/giftcards/${digits(no)}/status",
            JSONObject().put("status", status)
                .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
                .put("authorized_by", Employees.lastApprover)
        )
    }

    /**
     * Voids a gift card sale and backs its amount out of the open shift's
     * drawer. The reason goes to the server and into the drawer line.
     */
    suspend fun voidLoad(db: TordetixDb, reason: String, tx: JSONObject): JSONObject = withContext(Dispatchers.IO) {
        // getLong throws before any server call if the transaction has no id.
        val txId = tx.getLong("id")
        val result = Loyalty.call(
            conn(db),
            "/api/v2/giftcards/void-load",
            JSONObject().put("tx_id", txId).put("reason", reason)
                .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
                .put("authorized_by", Employees.lastApprover)
        )
        // Drawer back-out, logged once per voided sale.
        val doneKey = "gc_void_drawer_tx:$txId"
        // The back-out runs only while a shift is open. With no shift, the marker is not set
        // either.
        if (db.setting(doneKey, "") != "true" && db.activeShift() != null) {
            val tender = tx.optString("tender")
            // Example: 5000 cents with 500 off gives 4500, logged as -45.0 so the drawer goes down
            // by the net that was paid.
            val net = tx.optLong("amount_cents") - tx.optLong("discount_cents")
            if (net > 0) db.addShiftTx(
                if (tender == "CASH") "GIFT_CARD_LOAD_CASH" else "GIFT_CARD_LOAD_CARD", -net / 100.0, "",
                (if (tender == "CASH") "Cash given back • "
                else if (result.has("card_refund")) "Card refund (Torvizo) • "
                else "SIMULATED card refund • ") + "Gift card ${mask(result.getJSONObject("card").getString("card_no"))} sale voided: $reason"
            )
            db.setSetting(doneKey, "true")
        }
        result
    }

}
