/*
 * Finds gift cards with money on them for the paying customer and hands them to OnePass for
 * payment. load preloads the member's cards once per swipe. customer handles the cashier's input:
 * it uses those preloaded cards, or looks up a typed phone through byPhone. byScan handles a
 * scanned Wallet pass or phone number. Every successful path ends in open, which closes the phone
 * prompt and fills OnePass.payWith, customerPick and status. note turns the same state into the
 * cashier's banner.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** Gift-card payment: customer scans their Wallet card OR the cashier types a phone. */
object TypedGift {
    /**
     * Composable with an empty body.
     */
    val lambda1: @Composable () -> Unit = {}

    /**
     * True while the phone-entry prompt is up; note() shows the scan-or-type hint then.
     */
    var asking by mutableStateOf(false)
    /**
     * Usable cards that load preloaded for member; empty until a lookup succeeds.
     */
    var cards by mutableStateOf<List<JSONObject>>(emptyList())
    var askMsg by mutableStateOf("")
    var member: JSONObject? = null
    /**
     * Set before the lookup starts, it lets load ignore repeat calls and drop stale results.
     */
    internal var forKey = ""

    /**
     * Main-dispatcher scope with a SupervisorJob, so one failed lookup does not cancel later ones,
     * and state writes from it happen on the main thread.
     */
    private val io = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * A missing status counts as ACTIVE, and a card needs a positive balance. Example: an ACTIVE
     * card with 500, an ACTIVE card with 0 and an inactive card leave only the first.
     */
    private fun usable(list: List<JSONObject>) =
        list.filter { it.optString("status", "ACTIVE") == "ACTIVE" && it.optLong("balance_cents") > 0 }

    private fun open(name: String, phone: String, list: List<JSONObject>, check: Boolean) {
        // Closes the prompt first; the OnePass fields set below carry the payment on.
        asking = false; askMsg = ""
        // unnamed owner falls back to a generic label
        OnePass.payWith = JSONObject().put("name", name.ifBlank { if (check) "Gift card owner" else "Gift card" }).put("last4", phone.takeLast(4)).put("phone", phone).put("check", check).put("typed", true).put("cards", JSONArray().apply { list.forEach { put(it) } })
        // customerPick holds the card numbers in list order, for the customer to choose from.
        OnePass.customerPick = list.map { it.optString("card_no") }
        // the "checking" wording only when the cashier has to check the name
        OnePass.status = if (check) "Thanks${if (name.isBlank()) "" else " $name"}! The cashier is checking your name to finish." else "PAYING"
    }

    /** Cashier typed a phone / Scan Card was pressed. */
    fun customer(db: TordetixDb, value: String) {
        // BACK only closes the prompt and clears its message.
        if (value == "BACK") { asking = false; askMsg = ""; return }
        if (value.isBlank()) {
            when {
                // Blank input with preloaded cards pays straight from them with the name check on;
                // with no cards it opens the phone prompt.
                cards.isNotEmpty() -> {
                    val m = member
                    open(m?.optString("name") ?: "",
                        GiftCards.digits(m?.optString("phone") ?: ""), cards, true)
                }
                else -> { asking = true; askMsg = "" }
            }
            return
        }
        // The lookup runs in io, so customer returns before askMsg or OnePass change.
        io.launch { byPhone(db, GiftCards.digits(value)) }
    }

    private suspend fun byPhone(db: TordetixDb, value: String) {
        // Anything but exactly 10 characters stops here with a prompt, before any lookup.
        if (value.length != 10) { askMsg = "Type the 10-digit phone number"; return }
        askMsg = "Looking…"
        // A failing lookup is treated as finding no cards.
        val list = runCatching { GiftCards.find(db, value, null) }.getOrDefault(emptyList())
        val ok = usable(list)
        // Takes the first card that carries a name as the owner's name, or blank if none does.
        if (ok.isNotEmpty()) { open(ok.firstOrNull { !it.optString("name").isNullOrBlank() }?.optString("name") ?: "",
            value, ok, true) }
        else askMsg = "No gift card with money on that phone. Scan the card, or pay CASH / CARD."
    }

    /** Customer scanned a card, or the cashier bar-scanned a Wallet barcode. */
    suspend fun byScan(db: TordetixDb, value: String) {
        // This message stays until one of the outcomes below replaces it, or until open clears it.
        askMsg = "Reading the card…"
        try {
            // Wallet / app pass -> one_pass lookup
            if (OnePass.isPass(value)) {
                val scan = Loyalty.scan(db, value)
                // resolvedPhone prefers the pass's own phone and otherwise uses the digits of the
                // scan's phone field.
                val op = scan.optJSONObject("one_pass")
                val resolvedPhone = op?.optString("phone")?.takeIf { it.isNotBlank() }
                    ?: GiftCards.digits(scan.optString("phone"))
                val scanCards = op?.optJSONArray("cards")
                // Cards sent with the pass are used as given, filtered to the usable ones; the
                // phone is looked up only when the pass has none.
                val list = if (op != null && scanCards != null)
                    usable((0 until scanCards.length()).map { scanCards.getJSONObject(it) })
                else {
                    // no full phone -> no cards
                    if (resolvedPhone.length < 10) usable(emptyList()) else usable(GiftCards.find(db, resolvedPhone, null))
                }
                if (list.isEmpty()) { askMsg = "No gift card with money on this Wallet card. Pay CASH / CARD."; return }
                val off = scan.optString("name")
                val phone = resolvedPhone
                // check defaults to true when the scan has no one_pass block or no check flag.
                open(off, phone, list, op?.optBoolean("check", true) ?: true)
                return
            }
            // not a pass -> treat the value as a phone number.
            val phone = GiftCards.digits(value)
            val list = usable(GiftCards.find(db, phone, null))
            // A plain phone scan pays with only the first usable card, and without the name check.
            if (list.isNotEmpty()) open(list[0].optString("name"),
                GiftCards.digits(list[0].optString("phone")), list.take(1), false)
            else askMsg = GiftCards.notFound(db, value)
        } catch (e: Exception) { askMsg = GiftCards.error(e) }
    }

    /** Loads the usable gift cards of the member, once per swipe and member. */
    suspend fun load(db: TordetixDb, m: JSONObject?, swipe: String) {
        // A null member gives id 0, so its key is "swipe:0".
        val id = m?.optLong("id") ?: 0L
        // The same swipe and member as last time keeps cards as they are and does no lookup.
        val key = "$swipe:$id"; if (key == forKey) return
        // A new key clears cards before any early return, so a previous member's cards never
        // linger.
        forKey = key; member = m; cards = emptyList()
        if (m == null || id <= 0 || swipe.isBlank()) return
        // skip a member scanned within the last 45 minutes
        if (id == OnePass.lastScanMember && System.currentTimeMillis() - OnePass.lastScanAt <= 45 * 60_000L) return
        val phone = GiftCards.digits(m.optString("phone"))
        if (phone.length < 10) return
        val list = runCatching { GiftCards.find(db, phone, null) }.getOrDefault(emptyList())
        val usableList = usable(list)
        // Stores the result only if no other load has changed forKey in the meantime.
        if (forKey == key) cards = usableList
    }

    /** Note telling the cashier the customer may pay with gift cards. */
    fun note(): String = when {
        asking -> "🎁 Customer pays with a GIFT CARD - scan the card / Wallet card on the scanner (or they type the phone)"
        cards.isNotEmpty() -> {
            val name = (member?.optString("name") ?: "").ifBlank { "This customer" }
            // Sums the balances of all usable cards; for example, 1500 and 2500 cents give
            // GiftCards.money(4000).
            val total = cards.sumOf { it.optLong("balance_cents") }
            "🎁 $name has ${GiftCards.money(total)} on a gift card - they can pick it on their screen"
        }
        else -> ""
    }
}
