/*
 * Builds a plain-text sales report for a date range from the LAN server's data, not from local
 * orders. It reads the server host and key from settings, fetches one daily-report JSON object
 * over that connection, then fetches a separate adjustments report. Report rows are written as
 * "label|value" lines, and lines that start with "[[B]]" mark bold text. The main sections go into
 * a separate buffer that is appended after the header, and the adjustments text comes last.
 */
package com.tordetix.v1

import java.util.Locale

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

internal suspend fun customRangeReport(
    db: TordetixDb,
    r: Pair<Long, Long>,
): String = withContext(Dispatchers.IO) {
    // Both settings are trimmed. If either is blank, check throws IllegalStateException with the
    // setup message, before any network call is made.
    val host = db.getTrimmedSettingChecked("lan_host", "")
    val key = db.getTrimmedSetting("lan_key", "")
    check(host.isNotBlank() && key.isNotBlank()) { "Set the server IP and key under LAN / KDS" }
    val conn = LocalServerApi.Connection(host, key)
    val sb = StringBuilder()
    sb.appendLine("SALES REPORT — ${Qr.label(r)}")
    sb.appendLine(
        "Server orders from every station for the dates chosen. Cash drawer / cashier shift figures are on the Z reports and shift reports."
    )
    // One server call returns every total used below. Missing keys read as 0 through optInt, or as
    // null through optJSONObject.
    val j = Loyalty.dailyReport(conn, r.first, r.second)
    fun money(c: Int) = LiveV2Codec.money(c)
    val sect = StringBuilder()
    // Every row goes into sect, not sb, so the header always comes before the sections.
    fun kv(k: String, v: String) {
        sect.appendLine("${k}|$v")
    }

    sect.appendLine("--------------------------------")
    sect.appendLine("[[B]]ALL STATIONS — SERVER ORDERS")
    sect.appendLine("Same totals on every station — do not add stations together")
    kv("Orders paid", "${j.optInt("orders_paid")}")
    kv("Sales before tax", money(j.optInt("sales_before_tax_cents")))
    kv("Sales tax", money(j.optInt("tax_cents")))
    kv("[[B]]TOTAL SALES (ALL STATIONS)", money(j.optInt("sales_total_cents")))
    // Zero-valued optional rows are left out. Net sales is shown only when there were refunds,
    // since otherwise it would repeat total sales.
    if (j.optInt("discounts_cents") != 0) kv("Discounts given", money(j.optInt("discounts_cents")))
    if (j.optInt("refunds_cents") != 0) {
        kv("Refunds (${j.optInt("refunds_count")})", "-" + money(j.optInt("refunds_cents")))
        kv("[[B]]NET SALES (ALL STATIONS)", money(j.optInt("net_sales_cents")))
    }
    if (j.optInt("tips_cents") != 0) kv("Tips", money(j.optInt("tips_cents")))
    sect.appendLine("[[B]]PAYMENTS (ALL STATIONS)")
    val pay = j.optJSONObject("payments") ?: JSONObject()
    val payRef = j.optJSONObject("refunds") ?: JSONObject()
    var total = 0
    // CASH, CARD, GIFT and HOUSE always come first in that order. Any other method key found in
    // payments or refunds follows, deduplicated and sorted. For example, keys {"X:Venmo", "CARD"}
    // give CASH, CARD, GIFT, HOUSE, X:Venmo.
    for (mtx in (listOf("CASH", "CARD", "GIFT", "HOUSE") + (pay.keys().asSequence() + payRef.keys().asSequence()).filterNot { it in listOf("CASH", "CARD", "GIFT", "HOUSE") }.distinct().sorted())) {
        val p = pay.optJSONObject(mtx)
        val rx = payRef.optJSONObject(mtx)
        // A method with neither payments nor refunds produces no row.
        if (p == null && rx == null) continue
        val ext = mtx.startsWith("X:")
        // An "X:" prefix marks payment taken outside the system. Other names are lowercased and
        // then capitalised, so "CARD" shows as "Credit card" and "VOUCHER" as "Voucher".
        val lab =
            when {
                ext -> mtx.removePrefix("X:") + " (paid elsewhere)"
                mtx == "HOUSE" -> "House account (not collected)"
                mtx == "GIFT" -> "Gift card (prepaid, not collected)"
                else -> when (mtx) {
                    "CARD" -> "CREDIT CARD"
                    "CASH" -> "CASH"
                    "GIFT" -> "GIFT CARD"
                    "HOUSE" -> "HOUSE ACCOUNT"
                    else -> mtx.removePrefix("X:")
                }.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
            }
        // The net is payments minus refunds: 5000 paid and 1200 refunded gives 3800. The printed
        // row still shows the gross 5000, with the refund on its own line.
        val c = (p?.optInt("cents") ?: 0) - (rx?.optInt("cents") ?: 0)
        kv("$lab (${p?.optInt("count") ?: 0})", money(p?.optInt("cents") ?: 0))
        if (rx != null) kv("  $lab given back (${rx.optInt("count")})", "-" + money(rx.optInt("cents")))
        // Only money actually taken in counts toward COLLECTED, so house accounts, gift cards and
        // external methods are excluded.
        if (mtx != "HOUSE" && mtx != "GIFT" && !ext) total += c
    }
    kv("[[B]]COLLECTED (ALL STATIONS)", money(total))
    j.optJSONObject("gift_cards")?.let { g ->
        val sold = g.optJSONObject("sold") ?: JSONObject()
        sect.appendLine("[[B]]GIFT CARDS (ALL STATIONS)")
        for (mtx in listOf("CASH", "CARD")) {
            // A sale type that has no entry is skipped rather than printed as zero.
            val s = sold.optJSONObject(mtx) ?: continue
            kv("Sold / reloaded — ${if (mtx == "CASH") "cash" else "card"} (${s.optInt("count")})", money(s.optInt("cents")))
        }
        if (g.optInt("new_cards") > 0) kv("New cards", "${g.optInt("new_cards")}")
        g.optJSONObject("redeemed")?.takeIf { it.optInt("count") > 0 }?.let {
            kv("Used to pay orders (${it.optInt("count")})", money(it.optInt("cents")))
        }
        g.optJSONObject("returned_to_cards")?.takeIf { it.optInt("count") > 0 }?.let {
            kv("Put back on cards (${it.optInt("count")})", money(it.optInt("cents")))
        }
        g.optInt("adjusted_cents").takeIf { it != 0 }?.let {
            // The sign is printed separately and money gets the absolute value, so -250 becomes
            // "-" followed by money(250).
            kv("Adjusted by managers (not a sale)", (if (it > 0) "+" else "-") + money(abs(it)))
        }
        g.optJSONObject("discounts")?.takeIf { it.optInt("count") > 0 }?.let {
            kv("Gift card discounts, not sales (${it.optInt("count")})", money(it.optInt("cents")))
        }
        kv("Gift card money taken in (cash + card)", money(g.optInt("sold_total_cents")))
        kv("[[B]]Owed on all gift cards now (${g.optInt("active_cards")} cards)", money(g.optInt("outstanding_cents")))
    }
    // The whole loyalty section is omitted when there are no members.
    j.optJSONObject("loyalty")?.takeIf { it.optInt("members") > 0 }?.let { l ->
        sect.appendLine("[[B]]LOYALTY (ALL STATIONS)")
        if (l.optInt("new_members") > 0) kv("New members", "${l.optInt("new_members")}")
        l.optJSONObject("earned")?.let { e -> kv("Points earned (${e.optInt("count")} orders)", "${e.optInt("points")} pts") }
        l.optJSONObject("rewards_used")?.takeIf { it.optInt("count") > 0 }?.let { ru ->
            kv("Rewards used (${ru.optInt("count")})", "-" + money(ru.optInt("cents")))
        }
        l.optJSONObject("taken_back")?.takeIf { it.optInt("points") > 0 }?.let { tb ->
            kv("Points taken back (voids / refunds)", "${tb.optInt("points")} pts")
        }
        kv("Members • points they hold", "${l.optInt("members")} • ${l.optInt("points_outstanding")} pts")
    }
    val vp = j.optJSONObject("voided_payments")
    val vi = j.optJSONObject("voided_items")
    // A count above 0 can only come from a present object, so the !! is reached only when vp is
    // non-null.
    if ((vp?.optInt("count") ?: 0) > 0) kv("Voided payments", "${vp!!.optInt("count")} • ${money(vp.optInt("cents"))}")
    if ((vi?.optInt("count") ?: 0) > 0) kv("Voided items (after sent)", "${vi!!.optInt("count")} • ${money(vi.optInt("cents"))}")
    (j.optJSONObject("payments_by_station") ?: JSONObject()).let { byS ->
        if (byS.length() > 0) {
            sect.appendLine("[[B]]PAYMENTS BY STATION")
            // Station names are sorted so that the order is stable between runs.
            byS.keys().asSequence().toMutableList().apply { if (size > 1) sort() }.forEach { s ->
                kv("$s (${byS.getJSONObject(s).optInt("count")})", money(byS.getJSONObject(s).optInt("cents")))
            }
        }
    }
    (j.optJSONObject("by_order_type") ?: JSONObject()).let { byT ->
        if (byT.length() > 0) {
            sect.appendLine("[[B]]ORDER TYPES (ALL STATIONS)")
            byT.keys().asSequence().toMutableList().apply { if (size > 1) sort() }.forEach { t ->
                kv("$t (${byT.getJSONObject(t).optInt("count")})", money(byT.getJSONObject(t).optInt("cents")))
            }
        }
    }
    sect.appendLine("[[B]]OPEN NOW (ALL STATIONS)")
    kv("Open orders", "${j.optInt("open_orders")}")
    kv("Partially paid", "${j.optInt("partially_paid_open")}")
    kv("Open balance", money(j.optInt("open_balance_cents")))
    if (j.optInt("voided_orders") > 0) kv("Voided orders", "${j.optInt("voided_orders")}")
    if (j.optInt("unknown_card_payments") > 0) kv("[[B]]CARD PAYMENTS NEEDING MANAGER", "${j.optInt("unknown_card_payments")}")
    // The sections are appended after the two header lines.
    sb.append(sect)
    // Adjustments come from a second server call over the same range. Empty strings are passed for
    // its last two arguments, and the result is formatted under the given title.
    sb.append(
        AdjustmentsReport.text(
            Loyalty.adjustmentsReport(conn, r.first, r.second, "", ""),
            "VOIDS, REFUNDS & DISCOUNTS (ALL STATIONS)",
        ),
    )
    // The finished text is returned. The whole body runs on Dispatchers.IO because of the network
    // calls.
    sb.toString()
}
