/*
 * Builds a cashier shift close-out summary in two stages. local() gives refund totals from the
 * local database at once, with a placeholder note where discounts and voids go. load() later runs
 * on the IO dispatcher and adds server-side adjustments, per-item detail rows and card totals, all
 * limited to this station and the shift's time window. text() renders either stage as tagged
 * label|value lines, and each stage groups rows through one of two ordered label maps.
 */
package com.tordetix.v1

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shift close-out extras: refunds from the local shift tenders, which need only the local
 * database and render instantly, plus discounts/voids and card totals from the LAN server,
 * folded in by [load].
 */
object ShiftExtras {
    data class Line(val label: String, val count: Int, val cents: Long)

    data class Result(
        val refunds: ArrayList<Line>,
        val adjustments: ArrayList<Line>?,
        val details: List<Pair<String, String>>,
        val note: String,
        val cards: List<Line>,
    )

    /**
     * Adjustments stay null here, so text() prints the loading note in their place until load()
     * returns.
     */
    fun local(db: TordetixDb, shift: TordetixDb.CashierShift): Result =
        Result(refunds(db, shift), null, emptyList(), note = "Discounts & voids: loading…", emptyList())

    /**
     * Two codes can share one label, such as both card refund codes, and groupBy then merges them
     * into a single line.
     */
    val REFUND_TYPES = linkedMapOf(
        "CASH_REFUND" to "Cash refunds",
        "CREDIT_CARD_REFUND" to "Card refunds", "CREDIT_REFUND" to "Card refunds",
        "GIFT_CARD_REFUND" to "Gift card refunds", "GIFT_REFUND" to "Gift card refunds",
        "HOUSE_ACCOUNT_CREDIT" to "House account credits",
        "REFUND" to "Other refunds",
    )
    val ADJ_KINDS = linkedMapOf(
        "DISCOUNT_LINE" to "Discounts",
        "VOID_LINE" to "Voided items",
        "VOID_CHECK" to "Voided orders",
        "VOID_PAYMENT" to "Voided payments",
    )

    /**
     * Cents are divided by 100 and formatted with US grouping, so 123456 becomes "$1,234.56".
     */
    fun money(l: Long) = "\$" + "%,.2f".format(Locale.US, l / 100.0)

    fun refunds(db: TordetixDb, shift: TordetixDb.CashierShift): ArrayList<Line> {
        val tenders = db.shiftTenders(shift.id)
        /**
         * Groups keep the order in which each label first appears in the tenders, not the map's
         * order. Amounts are read as currency units and turned into positive cents, so -12.5
         * becomes 1250.
         */
        return tenders.filter { it.type in REFUND_TYPES }.groupBy { REFUND_TYPES[it.type]!! }
            .mapTo(ArrayList()) { (label, rows) ->
                Line(label, rows.sumOf { it.count },
                    rows.sumOf { Math.round(abs(it.amount) * 100) })
            }
    }

    /** Renders the result as [[K]]/[[B]]-tagged `label|value` lines. */
    fun text(r: Result): String = buildString {
        append("[[K]]REFUNDS\n")
        val refunds = r.refunds
        // The total line below still prints, as $0.00, when there are no refunds.
        if (refunds.isEmpty()) append("No refunds\n")
        refunds.forEach { append("${it.label} (${it.count})|${money(it.cents)}\n") }
        val refundTotal = refunds.sumOf { it.cents }
        append("[[B]]TOTAL REFUNDS|${money(refundTotal)}")
        append("\n[[K]]DISCOUNTS & VOIDS\n")
        val adjustments = r.adjustments
        // The note prints only while adjustments are null. That happens before load() finishes and
        // after it fails, because the failure path keeps null adjustments.
        if (adjustments == null) append(r.note).append('\n')
        adjustments?.forEach { a -> append("${a.label} (${a.count})|${money(a.cents)}\n") }
        if (r.details.isNotEmpty()) {
            append("[[B]]DETAILS\n")
            // A blank value prints the key alone with no separator; load() uses this for each
            // indented second detail row.
            r.details.forEach { (k, v) -> append(if (v.isBlank()) "$k\n" else "$k|$v\n") }
        }
    }

    /**
     * Fetches the server-side part of the shift close-out. A failure ends up in the result
     * note instead of being thrown.
     */
    suspend fun load(db: TordetixDb, sh: TordetixDb.CashierShift): Result =
        withContext(Dispatchers.IO) {
            val local = local(db, sh)
            try {
                // Timestamps are converted from milliseconds to seconds, and a shift that is still
                // open runs until now.
                val since = sh.startedAt / 1000
                val until = (sh.endedAt ?: System.currentTimeMillis()) / 1000
                val station = Loyalty.station(db).trim()
                val rows = Loyalty.adjustmentsReport(Loyalty.connection(db), since, until, "", "")
                    .getJSONArray("rows")
                val mine = (0 until rows.length()).map { rows.getJSONObject(it) }
                    .filter {
                        // The station match ignores case and surrounding spaces. Unknown kinds are
                        // dropped here, so the label lookups further down always find an entry.
                        it.optString("station_id").trim().equals(station, ignoreCase = true) &&
                            it.optString("kind") in ShiftExtras.ADJ_KINDS
                    }
                    .sortedBy { it.optLong("created_at") }
                // Walking the map rather than the rows gives every kind a line in map order, even
                // when its count is zero.
                val grouped = ShiftExtras.ADJ_KINDS.map { (kind, label) ->
                    val inKind = mine.filter { it.optString("kind") == kind }
                    ShiftExtras.Line(label, inKind.size, inKind.sumOf { abs(it.optLong("amount_cents")) })
                }
                val time = SimpleDateFormat("h:mm a", Locale.US)
                val details = ArrayList<Pair<String, String>>().apply {
                    mine.forEach { a ->
                        val what = a.optString("what").ifBlank { "" }
                        // Removing the trailing "s" turns a group label into a singular one, so
                        // "Voided items" becomes "Voided item".
                        val kind = ShiftExtras.ADJ_KINDS[a.optString("kind")]!!.removeSuffix("s")
                        // Blank parts are dropped before joining, so a row with no item text reads
                        // like "#42 • Discount • reason".
                        val left = listOf("#${a.optString("order_no")}", kind, what, a.optString("reason"))
                            .filter { it.isNotBlank() }.joinToString(" • ")
                        val employee = a.optString("employee")
                        val by = employee.ifBlank { null }?.let { "by $it" }
                        val approved = a.optString("authorized_by")
                            .takeIf { it.isNotBlank() && it != employee }?.let { "approved by $it" }
                        val right = listOf(
                            time.format(Date(a.optLong("created_at") * 1000)), by, approved)
                            .filterNotNull().joinToString(" • ")
                        // Each adjustment adds two entries: the summary with its positive amount,
                        // then an indented line giving the time and the people involved.
                        add(left to ShiftExtras.money(abs(a.optLong("amount_cents"))))
                        add("  $right" to "")
                    }
                }
                // Card totals for this station in this shift, from the LAN server; empty if it
                // can't be reached.
                val cards = runCatching {
                    val host = db.setting("lan_host", "").trim()
                    val key = db.setting("lan_key", "").trim()
                    // Any failure inside this block, including this missing-settings error, yields
                    // an empty card list and never reaches the outer catch.
                    if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
                    val lan = LocalServerApi.Connection(host, key)
                    val q = "station=${URLEncoder.encode(station, "UTF-8")}"
                    Loyalty.call(lan, "/api/v2/banks/drawer-cards?$q&since=$since&until=$until").getJSONArray("cards")
                        .let { arr -> (0 until arr.length()).map { arr.getJSONObject(it) }.map { c ->
                            ShiftExtras.Line(c.optString("label"), c.optInt("count"), c.optLong("charged_cents"))
                        } }
                }.getOrDefault(emptyList())
                // The refunds are reused from the local result rather than read again.
                ShiftExtras.Result(local.refunds, ArrayList(grouped), details, note = "", cards)
            } catch (error: Exception) {
                // The copy keeps the local refunds and null adjustments, and the error message is
                // cut to 60 characters.
                local.copy(note = "Discounts & voids: server not reachable (${error.message?.take(60)})")
            }
        }
}
