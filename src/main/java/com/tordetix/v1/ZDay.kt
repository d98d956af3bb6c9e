/*
 * Talks to the store server for the end-of-day close and Z records, and turns Z data into slip
 * text. Each server call builds its connection from the lan_host and lan_key settings through conn
 * and runs on the IO dispatcher; close wraps its outcome in CloseResult instead of throwing. text
 * prints the server's ready-made lines through lines when the Z has them, and otherwise assembles
 * a header, summary and cashSection from the report. On the slip, a '|' splits a line's left and
 * right text, and a leading [[B]] marks a bold line. tipsPaidOut is a shared flag that both
 * summary and cashSection read.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/** Z end-of-day: runs the close and reads Z data from the local server, and
 *  formats the Z report as printable text. */
object ZDay {
    /**
     * Composables with empty bodies.
     */
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
    val lambda3: @Composable () -> Unit = {}

    // Label of the outlined "+ 15 MIN" button
    val lambda4: @Composable RowScope.() -> Unit = {
        Text("+ 15 MIN", color = Color.White)
    }

    // Label of the "SAVE" button
    val lambda5: @Composable RowScope.() -> Unit = {
        Text("SAVE", fontWeight = FontWeight.ExtraBold)
    }

    // Label of the outlined "BACK" button
    val lambda6: @Composable RowScope.() -> Unit = {
        Text("BACK", color = Color.White)
    }

    /**
     * The outcome of close. Done carries the new Z and any backup and card data, AlreadyClosed
     * comes from a conflict reply, and Failed covers every other error.
     */
    sealed class CloseResult {
        data class Done(val z: JSONObject, val backup: JSONObject?, val cards: JSONObject?) : CloseResult()
        data class AlreadyClosed(val z: JSONObject?, val message: String) : CloseResult()
        data class Failed(val message: String) : CloseResult()
    }

    /** True: cash and card tips are paid out of the drawer and subtracted
     *  from CASH EXPECTED. False: they are listed as still to be paid. */
    @Volatile var tipsPaidOut = false

    /**
     * Throws IllegalStateException when the host or key is unset. close turns that into Failed,
     * while history, status, get and saveSettings let it reach the caller.
     */
    private fun conn(db: TordetixDb): LocalServerApi.Connection {
        val host = db.setting("lan_host", "")
        val key = db.setting("lan_key", "")
        if (host.isBlank() || key.isBlank()) {
            throw IllegalStateException("Set the server IP and key under LAN / KDS")
        }
        return LocalServerApi.Connection(host, key)
    }

    /**
     * Reads section[key].cents; a missing section, key or cents gives 0.
     */
    private fun centsFor(section: JSONObject?, key: String) =
        section?.optJSONObject(key)?.optLong("cents") ?: 0L

    /** Cents as "$1,234.56". */
    fun money(cents: Long) = "$" + String.format(Locale.US, "%,.2f", cents / 100.0)

    /** Sales, payments, stations, cards and gift card blocks of the daily report. */
    fun summary(d: JSONObject): String {
        // Rows are "label|amount", and a [[B]] prefix makes the row bold.
        val s = StringBuilder()
        val p = d.optJSONObject("payments")
        s.append("--------------------------------\n[[B]]SALES\n")
        s.append("Orders paid|").append(d.optInt("orders_paid")).append('\n')
        s.append("Sales before tax|").append(money(d.optLong("sales_before_tax_cents"))).append('\n')
        s.append("Tax|").append(money(d.optLong("tax_cents"))).append('\n')
        s.append("[[B]]TOTAL SALES|").append(money(d.optLong("sales_total_cents"))).append('\n')
        s.append("Discounts|").append(money(d.optLong("discounts_cents"))).append('\n')
        // Sums the cents of every entry under refunds, whatever its key; with no refunds object
        // the row shows $0.00.
        s.append("Refunds|").append(money(d.optJSONObject("refunds")?.keys()?.asSequence()?.sumOf { centsFor(d.optJSONObject("refunds"), it) } ?: 0L)).append('\n')
        val voided = d.optJSONObject("voided_items")
        // The count comes from voided_items.count and the amount from voided_items.cents.
        s.append("Voided items (").append(voided?.optInt("count") ?: 0).append(")|").append(money(centsFor(d, "voided_items"))).append('\n')
        s.append("Voided orders|").append(d.optInt("voided_orders")).append('\n')

        s.append("--------------------------------\n[[B]]PAYMENTS\n")
        s.append("Cash|").append(money(centsFor(p, "CASH"))).append('\n')
        s.append("Credit card|").append(money(centsFor(p, "CARD"))).append('\n')
        // The gift and house rows print only when non-zero; the cash and card rows always print.
        if (centsFor(p, "GIFT") != 0L) s.append("Gift card|").append(money(centsFor(p, "GIFT"))).append('\n')
        if (centsFor(p, "HOUSE") != 0L) {
            s.append("House account|").append(money(centsFor(p, "HOUSE"))).append('\n')
        }
        // Extra tenders arrive as "X:<name>" keys.
        p?.keys()?.asSequence()?.filter { it.startsWith("X:") }?.sorted()?.forEach { tag ->
            s.append(tag.removePrefix("X:")).append('|').append(money(centsFor(p, tag))).append('\n')
        }
        // The total sums every key in payments, including the X: tenders and any key not printed
        // above.
        val totalTenders = p?.keys()?.asSequence()?.sumOf { centsFor(p, it) } ?: 0L
        s.append("[[B]]TOTAL PAYMENTS|").append(money(totalTenders)).append('\n')
        // The wording follows tipsPaidOut; the amount is tips_cents either way.
        s.append(if (tipsPaidOut) "Tips paid from cash" else "Tips to be paid").append('|')
            .append(money(d.optLong("tips_cents"))).append('\n')
        // The fee and its tax print as one row under card_fee_label, and only when their sum is
        // non-zero.
        val cardFees = d.optLong("card_fees_cents") + d.optLong("card_fee_tax_cents")
        if (cardFees != 0L) s.append(d.optString("card_fee_label", "Card fees")).append('|')
            .append(money(cardFees)).appendLine()
        val rounding = d.optLong("rounding_cents")
        if (rounding != 0L) s.append("Rounding (nearest 5c)|").append(money(rounding)).append('\n')

        val stations = d.optJSONObject("payments_by_station")
        // The station block appears only when payments_by_station has entries, listed in name
        // order.
        if (stations != null && stations.length() > 0) {
            s.append("--------------------------------\n[[B]]BY STATION\n")
            stations.keys().asSequence().sorted().forEach { name ->
                s.append(name).append('|').append(money(centsFor(stations, name))).append('\n')
            }
        }

        val cards = d.optJSONObject("cards")
        val sources = cards?.optJSONArray("sources")
        // The cards block prints only when cards has a non-empty sources array.
        if (cards != null && sources != null && sources.length() > 0) {
            s.append("--------------------------------\n[[B]]CARDS - WHERE THE MONEY WENT\n")
            // Known source keys get fixed labels; other keys use the row's own label.
            val names = mapOf("TORVIZO" to "Register cards", "ONLINE" to "Online cards",
                "MACHINE" to "Outside card terminal", "TEST" to "TEST cards (not real)")
            for (i in 0 until sources.length()) {
                val row = sources.getJSONObject(i)
                val label = names[row.optString("key")] ?: row.optString("label")
                s.append(label).append(" (").append(row.optInt("count")).append(")|")
                    .append(money(row.optLong("charged_cents"))).append('\n')
            }
            if (cards.optLong("torvizo_charged_cents") != 0L) {
                if (cards.optLong("torvizo_refunds_cents") != 0L) {
                    // Refunds are negated before printing, so 1200 prints as "$-12.00".
                    s.append("Register card refunds|").append(money(-cards.optLong("torvizo_refunds_cents"))).append('\n')
                }
                s.append("[[B]]Register cards net|").append(money(cards.optLong("torvizo_net_cents"))).append('\n')
            }
            // The online block prints when either online charges or online refunds are non-zero;
            // the register block needs register charges.
            if (cards.optLong("online_charged_cents") != 0L || cards.optLong("online_refunds_cents") != 0L) {
                if (cards.optLong("online_refunds_cents") != 0L) {
                    s.append("Online card refunds|").append(money(-cards.optLong("online_refunds_cents"))).append('\n')
                }
                s.append("[[B]]Online cards net|").append(money(cards.optLong("online_net_cents"))).append('\n')
            }
            if (cards.optLong("machine_charged_cents") != 0L) {
                s.append("[[B]]Outside card terminal|").append(money(cards.optLong("machine_charged_cents"))).append('\n')
            }
            // Register net + online net + outside terminal.
            val net = cards.optLong("torvizo_net_cents") + cards.optLong("online_net_cents")
            // Example: register net 40000, online net 12000 and an outside terminal at 5000 give
            // $570.00.
            s.append("[[B]]TOTAL CREDIT CARDS EXPECTED|").append(money(net + cards.optLong("machine_charged_cents"))).append('\n')
        }

        val gift = d.optJSONObject("gift_cards")
        val loy = d.optJSONObject("loyalty")
        // This block appears when any of gift sales, gift redemptions or reward uses is non-zero.
        if ((gift?.optLong("sold_total_cents") ?: 0L) != 0L || centsFor(gift, "redeemed") != 0L || (loy?.optJSONObject("rewards_used")?.optInt("count") ?: 0) != 0) {
            s.append("--------------------------------\n[[B]]GIFT CARDS & REWARDS\n")
            s.append("Gift cards sold|").append(money(gift?.optLong("sold_total_cents") ?: 0L)).append('\n')
            val discounts = gift?.optJSONObject("discounts")
            if (discounts != null && discounts.optInt("count") > 0) {
                s.append("Gift card discounts (").append(discounts.optInt("count")).append(")|").append(money(discounts.optLong("cents"))).append('\n')
            }
            s.append("Paid with gift cards|").append(money(centsFor(gift, "redeemed"))).append('\n')
            s.append("Rewards used (").append(loy?.optJSONObject("rewards_used")?.optInt("count") ?: 0).append(")|").append(money(centsFor(loy, "rewards_used"))).append('\n')
        }
        // The open orders line prints only while some orders are still unpaid.
        if (d.optInt("open_orders") > 0) {
            s.append("Open orders not paid (").append(d.optInt("open_orders")).append(")|").append(money(d.optLong("open_balance_cents"))).append('\n')
        }
        return s.toString()
    }

    /** The printed Z: the server's finished lines when it sends them, else
     *  built from the report. */
    fun text(z: JSONObject, stationName: String): String {
        // Server-made lines take priority over the report, so no header or cash section is added
        // to them.
        val lines = z.optJSONArray("lines")
        if (lines != null) return lines(lines)
        val s = StringBuilder()
        // A missing report gives an empty object, so only the header and the cash block print.
        val report = z.optJSONObject("report") ?: JSONObject()
        s.append("[[B]]END OF DAY - Z #").append(z.optInt("z_no")).append('\n')
        s.append(stationName).append('\n')
        val fmt = SimpleDateFormat("MM/dd/yyyy h:mm a", Locale.US)
        // opened_at and closed_at are Unix seconds, multiplied by 1000 for Date; a missing value
        // formats as time zero.
        fun stamp(key: String) = fmt.format(Date(z.optLong(key) * 1000))
        s.append(stamp("opened_at")).append(" to ").append(stamp("closed_at")).append('\n')
        s.append("Closed by ").append(z.optString("closed_by"))
            .append(if (z.optString("mode") == "AUTO") " (automatic)" else "").append('\n')
        val daily = report.optJSONObject("daily")
        if (daily != null) s.append(summary(daily))

        val shifts = report.optJSONArray("shifts") ?: org.json.JSONArray()
        // Passes the identity, so when tipsPaidOut is set each drawer's full cash-plus-card tip
        // total comes out of cash.
        s.append(cashSection((0 until shifts.length()).map { shifts.getJSONObject(it) }) { it })
        // Drawers the Z closed itself were never counted.
        val pending = report.optJSONArray("shifts_closed_by_z")?.length() ?: 0
        // The warning line appears only when the Z itself closed any drawers.
        if (pending > 0) {
            s.append("! ").append(pending).append(" drawer(s) closed by the Z were not counted").append('\n')
        }
        s.append("--------------------------------\n")
        s.append("Details: MANAGER > VOIDS, REFUNDS & DISCOUNTS\n")
        return s.toString()
    }

    /** Server-built slip rows [left, right, tag]: tag "-" is a rule line,
     *  "B" or "H" prints bold, the right text follows a '|'. */
    fun lines(lines: JSONArray): String {
        val out = StringBuilder()
        for (i in 0 until lines.length()) {
            // Entries that are not arrays are skipped.
            val row = lines.optJSONArray(i) ?: continue
            val body = row.optString(0)
            val right = row.optString(1)
            val tag = row.optString(2)
            // A "-" row prints only a rule and ignores its text.
            if (tag == "-") { out.append("--------------------------------\n"); continue }
            val pre = if (tag == "B" || tag == "H") "[[B]]" else ""
            out.append(pre).append(body)
            // The '|' is added only when there is right-hand text. Example: ["Cash","$10.00","B"]
            // gives "[[B]]Cash|$10.00".
            if (right.isNotEmpty()) out.append('|').append(right)
            out.appendLine()
        }
        return out.toString()
    }

    /** Sum of the [type] tenders over all [shifts]. */
    private fun tenderOf(type: String, shifts: List<JSONObject>) =
        shifts.sumOf { it.optJSONArray("tenders")?.let { t ->
            (0 until t.length()).map { i -> t.getJSONObject(i) }
        }?.filter { it.optString("type") == type }?.sumOf { it.optLong("amount_cents") } ?: 0L }

    /** The cash drawer block: starting cash, cash in and out, expected and
     *  counted cash. [minusTipCash] maps each drawer's tip total before it
     *  is taken from cash, used only when [tipsPaidOut] is set. */
    fun cashSection(shifts: List<JSONObject>, minusTipCash: (Long) -> Long): String {
        val s = StringBuilder()
        s.append("--------------------------------\n[[B]]CASH EXPECTED\n")
        if (shifts.isEmpty()) s.append("No cash drawers\n")
        else {
            val starting = shifts.sumOf { it.optLong("start_cash_cents") }
            // Tips paid out of the drawers, only when tips are paid from cash.
            val paidOut = if (tipsPaidOut) {
                // minusTipCash is applied to each drawer's cash plus card tips separately, and the
                // results are summed.
                shifts.sumOf {
                    minusTipCash(
                        tenderOf("TIP_CASH", listOf(it))
                            + tenderOf("TIP_CARD", listOf(it))
                    )
                }
            } else 0L
            // Example: starting 20000, cash sales 50000, cash tips 3000 and paid out 1000 with
            // tipsPaidOut false give 72000, or $720.00. With tipsPaidOut true, card tips of 2000
            // and the identity map, another 5000 comes off, giving $670.00.
            val expected = starting + tenderOf("CASH_SALE", shifts) +
                tenderOf("GIFT_CARD_LOAD_CASH", shifts) + tenderOf("TIP_CASH", shifts) +
                tenderOf("PAID_IN", shifts) - tenderOf("PAID_OUT", shifts) -
                tenderOf("CASH_REFUND", shifts) - paidOut
            s.append("Starting cash|").append(money(starting)).append('\n')
            s.append("+ Cash sales|").append(money(tenderOf("CASH_SALE", shifts))).append('\n')
            // These optional rows print only when non-zero; starting cash and cash sales always
            // print.
            tenderOf("GIFT_CARD_LOAD_CASH", shifts).let {
                if (it != 0L) s.append("+ Gift cards sold (cash)|").append(money(it)).append('\n')
            }
            tenderOf("TIP_CASH", shifts).let {
                if (it != 0L) s.append("+ Cash tips received|").append(money(it)).append('\n')
            }
            tenderOf("PAID_IN", shifts).let {
                if (it != 0L) s.append("+ Cash added|").append(money(it)).append('\n')
            }
            tenderOf("PAID_OUT", shifts).let {
                if (it != 0L) s.append("- Cash paid out|").append(money(it)).append('\n')
            }
            tenderOf("CASH_REFUND", shifts).let {
                if (it != 0L) s.append("- Cash refunds|").append(money(it)).append('\n')
            }
            if (paidOut != 0L) s.append("- Tips paid from cash|").append(money(paidOut)).append('\n')
            s.append("[[B]]CASH EXPECTED|").append(money(expected)).append('\n')
            // Only drawers with a non-null counted_cents count as counted; isNull also treats a
            // missing key as null.
            val counted = shifts.filterNot { it.isNull("counted_cents") }
            if (counted.isNotEmpty()) {
                val sum = counted.sumOf { it.optLong("counted_cents") }
                s.append("[[B]]COUNTED CASH|").append(money(sum)).append('\n')
                // Positive means more cash than expected. Example: counted $600.00 against
                // expected $605.00 gives -500, printed as SHORT $5.00.
                // Only the counted drawers' expected cash is compared with the count.
                val countedPaidOut = if (tipsPaidOut) counted.sumOf {
                    minusTipCash(tenderOf("TIP_CASH", listOf(it)) + tenderOf("TIP_CARD", listOf(it)))
                } else 0L
                // Expected cash is recomputed over the counted drawers only, so an uncounted
                // drawer's cash never shows up as a shortage.
                val countedExpected = counted.sumOf { it.optLong("start_cash_cents") } +
                    tenderOf("CASH_SALE", counted) + tenderOf("GIFT_CARD_LOAD_CASH", counted) +
                    tenderOf("TIP_CASH", counted) + tenderOf("PAID_IN", counted) -
                    tenderOf("PAID_OUT", counted) - tenderOf("CASH_REFUND", counted) - countedPaidOut
                val off = sum - countedExpected
                // The label carries the sign and the amount prints as its absolute value; exactly
                // zero prints OVER / SHORT $0.00.
                s.append("[[B]]").append(when { off < 0 -> "SHORT"; off > 0 -> "OVER"; else -> "OVER / SHORT" })
                    .append("|").append(money(kotlin.math.abs(off))).append('\n')
            } else {
                // Printed when no drawer has been counted yet.
                s.append("Not counted yet\n")
            }
            // When tips are not paid from cash, cash and card tips are listed as still owed, and
            // only when non-zero.
            if (!tipsPaidOut) {
                // Cash and card tips still to be paid, on one line.
                val toPay = tenderOf("TIP_CASH", shifts) + tenderOf("TIP_CARD", shifts)
                if (toPay != 0L) s.append("Tips to be paid (not taken from cash)|")
                    .append(money(tenderOf("TIP_CASH", shifts) + tenderOf("TIP_CARD", shifts))).append('\n')
            }
        }
        return s.toString()
    }

    /** The Z history (GET /api/v2/z/history). */
    suspend fun history(db: TordetixDb): JSONArray = withContext(Dispatchers.IO) {
        // getJSONArray throws when the reply has no z array; that error, like conn errors, reaches
        // the caller.
        Loyalty.call(conn(db), "/api/v2/z/history").getJSONArray("z")
    }

    /** The server's Z status (GET /api/v2/z). */
    suspend fun status(db: TordetixDb): JSONObject = withContext(Dispatchers.IO) {
        Loyalty.call(conn(db), "/api/v2/z")
    }

    /** One Z by number (GET /api/v2/z/{n}). */
    suspend fun get(db: TordetixDb, zNo: Int): JSONObject = withContext(Dispatchers.IO) {
        Loyalty.call(conn(db), "/api/v2/z/$zNo")
    }

    /**
     * Sends mode, auto_time, by and the station name; a blank station_name falls back to "Station
     * 1".
     */
    suspend fun saveSettings(db: TordetixDb, mode: String, time: String, by: String): JSONObject =
        withContext(Dispatchers.IO) {
            val conn = conn(db)
            Loyalty.call(conn, "/api/v2/z/settings",
                JSONObject().put("mode", mode).put("auto_time", time).put("by", by).put(
                    "station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" }))
        }

    /** Asks the server to close the day, with a two-minute read timeout. */
    suspend fun close(db: TordetixDb, dayId: Long?, closedBy: String): CloseResult =
        withContext(Dispatchers.IO) {
            try {
                // A blank station_name falls back to "Station 1", the same as a missing one.
                val body = JSONObject().put("closed_by", closedBy)
                    .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
                // day_id is sent only when given.
                if (dayId != null) body.put("day_id", dayId)
                val r = Loyalty.call(conn(db), "/api/v2/z/close", body, 120_000)
                // getJSONObject throws when the reply lacks z, and that lands in Failed.
                CloseResult.Done(r.getJSONObject("z"), r.optJSONObject("backup"), r.optJSONObject("cards"))
            } catch (c: LiveV2Api.Conflict) {
                // This catch comes before the general Exception one, so a conflict reply becomes
                // AlreadyClosed with the server's current Z instead of Failed.
                CloseResult.AlreadyClosed(c.current, c.message ?: "Already closed")
            } catch (e: Exception) {
                // Any other error becomes Failed with its message, including a missing server
                // setting reported by conn.
                CloseResult.Failed(e.message ?: "Z failed")
            }
        }
}
