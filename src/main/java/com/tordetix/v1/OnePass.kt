package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONArray
import org.json.JSONObject
import java.util.regex.Pattern

// ONE PASS - state, detection and offer logic.
object OnePass {
    var on by mutableStateOf(false)
    // Last ONE PASS payload that was scanned.
    var lastScan = ""
    // Member of that scan...
    var lastScanMember = 0L
    // ...and WHEN it was seen: a pass more than 45 min old is not a live
    // pass, so the pay-screen offer never shows then.
    var lastScanAt = 0L
    // The "one_pass" object of the last scan: what the pay screen offers.
    var payWith by mutableStateOf<JSONObject?>(null)
    // Gift rewards left for the cashier to finish once the name is checked.
    var customerPick by mutableStateOf<List<String>?>(null)
    var queue by mutableStateOf<List<Any?>>(listOf())
    // Customer-facing status line.
    var status by mutableStateOf("")

    var fromPhone by mutableStateOf(false)

    // Key the pay-screen offer was last made for - don't re-offer it.
    var offeredFor = ""

    var sellPlanFor by mutableStateOf<JSONObject?>(null)
    var planMsg by mutableStateOf("")

    // A pass link: /m/ or /c/ followed by its token.
    fun isPass(t: String): Boolean =
        Pattern.compile("/[mc]/[A-Za-z0-9_-]{6,40}").matcher(t).find()

    // Runs the customer's own reward tokens one after another through the
    // lambda; gift rewards are left for the cashier to finish.
    fun fromCustomer(c: JSONObject?, tok: JSONArray?, gift: JSONArray?, lambda: (JSONObject, String, () -> Unit) -> Unit) {
        // Missing entries read as "" and blanks are dropped.
        val toks2 = (0 until (tok?.length() ?: 0)).map { tok!!.optString(it) }.filter { it.isNotBlank() }
        val gift2 = (0 until (gift?.length() ?: 0)).map { gift!!.optString(it) }.filter { it.isNotBlank() }
        if (toks2.isEmpty() && gift2.isEmpty()) {
            payWith = null  // nothing produced: don't leave a stale claim on screen
            status = ""
            return
        }
        val who = payWith?.optString("name")?.ifBlank { null }
        // "check" defaults to true, so only an explicit false shows the short wait message.
        status = if (gift2.isNotEmpty() && payWith != null && !payWith!!.optBoolean("check", true)) {
            "One moment…"
        } else if (gift2.isNotEmpty())
            "Thanks" + (if (who != null) " $who" else "") + "! The cashier is checking your name to finish."
        else
            "Adding your reward…"
        // Each token's call hands back a callback that moves on to the next one.
        fun step(i: Int) {
            // With no customer object, the tokens are skipped but gift rewards still go to the
            // cashier.
            if (i >= toks2.size || c == null) {
                if (gift2.isNotEmpty())
                    customerPick = gift2
                else {
                    payWith = null
                    status = "REWARD_DONE"
                }
                return
            }
            // The next token runs only when the lambda calls its callback, so a token that never
            // calls it ends the chain.
            lambda(c, toks2[i]) { step(i + 1) }
        }
        step(0)
    }

    // Reads the ONE PASS switch and the FS flags from the loyalty settings.
    suspend fun refresh(sync: TordetixDb) {
        val r = try {
            Loyalty.settings(sync)
        } catch (e: Throwable) { null }
        // A failed fetch leaves the switch and FS flags as they were.
        if (r != null) {
            on = r.optBoolean("one_pass")
            // FS flags ride the same fetch.
            r.optJSONObject("fs")?.let {
                FsOnePass.seatOn = it.optBoolean("seat")
                it.optJSONObject("gift_tip")?.let { g ->
                    FsOnePass.giftTipOn = g.optBoolean("on")
                    // A missing pct means 25.
                    FsOnePass.giftTipPct = g.optInt("pct", 25)
                }
            }
        }
    }

    // Re-run the last scan and refresh the offered pass.
    suspend fun rescan(sync: TordetixDb) {
        if (lastScan.isBlank()) return
        val r = try {
            Loyalty.scan(sync, lastScan)
        } catch (e: Throwable) { null }
        // A failed scan, or one with no "one_pass", keeps the pass already offered.
        r?.optJSONObject("one_pass")?.let { payWith = it }
    }

    // Offers the last scan's pass at pay: once per key, only for the member
    // that was just scanned and only while that scan is still live.
    suspend fun offerAtPay(member: Long, sync: TordetixDb, key: String) {
        // 2700000 ms is 45 minutes. The offer also needs ONE PASS on, a real member matching the
        // last scan, a new key and no pass already shown.
        if (!on || member <= 0L || key.isBlank() || offeredFor == key || payWith != null
            || member != lastScanMember || System.currentTimeMillis() - lastScanAt > 2700000L) return
        // Marked before the scan, so a failed or empty scan is not retried for this key.
        offeredFor = key
        val r = try {
            Loyalty.scan(sync, lastScan)
        } catch (e: Throwable) { null }
        r?.optJSONObject("one_pass")?.let { payWith = it }
    }

    // The customer picks on their own screen: the status line they see there asks them to.
    fun askOnScreen() {
        status = "Choose on this screen: your gift card or store credit"
    }

    // Phone number of the member behind a scanned pass.
    suspend fun phoneFor(sync: TordetixDb, scan: String): String {
        // The switch may be stale, so it is fetched once before refusing.
        if (!on) refresh(sync)
        if (!on) throw IllegalStateException("A rewards card QR: turn on ONE PASS in Back Office > Marketing, or type the card number / phone")
        val r = Loyalty.scan(sync, scan)
        // The pass's own phone wins, and the top-level phone is reduced to digits only as a
        // fallback.
        var phone = r.optJSONObject("one_pass")?.optString("phone") ?: ""
        if (phone.isBlank()) phone = GiftCards.digits(r.optString("phone"))
        if (phone.length < 10) throw IllegalStateException("This member has no phone on file")
        return phone
    }

}

/** The customer's own reward tokens as a handler that takes none: the first token picked ([Loyalty.choose]) and [use]
 *  run on it. */
fun OnePass.fromCustomer(c: JSONObject?, tok: JSONArray?, gift: JSONArray?, use: () -> Unit) =
    fromCustomer(c, tok, gift) { m, t, _ -> Loyalty.choose(m, t); use() }
