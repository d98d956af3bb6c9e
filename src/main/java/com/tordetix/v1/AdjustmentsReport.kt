/*
 * Turns an adjustments result into a plain-text report. The input is a JSONObject with "rows",
 * "by_kind" and "by_employee". The report has a title, totals per kind, totals per employee and
 * one detail pair per row. Amounts are formatted by LiveV2Codec.money, and section headers carry
 * the "[[B]]" prefix.
 */
package com.tordetix.v1

import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AdjustmentsReport {
    /**
     * Sets the print order of the summaries; a kind not in this list never shows in them.
     */
    val KINDS = listOf("DISCOUNT_LINE", "VOID_LINE", "VOID_CHECK", "VOID_PAYMENT", "REFUND")
    /**
     * An unknown kind is printed unchanged.
     */
    fun label(kind: String) = when (kind) {
        "DISCOUNT_LINE" -> "DISCOUNT"
        "VOID_LINE" -> "ITEM VOID"
        "VOID_CHECK" -> "ORDER VOID"
        "VOID_PAYMENT" -> "VOID PAYMENT"
        "REFUND" -> "REFUND"
        else -> kind
    }

    /**
     * A missing "rows" array gives an empty list.
     */
    fun rows(r: JSONObject): ArrayList<JSONObject> { val a = r.optJSONArray("rows") ?: JSONArray(); return (0 until a.length()).mapTo(ArrayList()) { a.getJSONObject(it) } }

    /** Plain-text report; each money line puts the amount after a '|'. */
    fun text(r: JSONObject, title: String): String {
        val sb = StringBuilder()
        sb.appendLine("--------------------------------")
        val df = SimpleDateFormat("MM/dd h:mm a", Locale.US)
        sb.appendLine("[[B]]" + title)
        val rows = rows(r)
        // With no rows the report stops here, skipping the summaries even if they are present.
        if (rows.isEmpty()) { sb.appendLine("No voids, refunds or discounts"); return sb.toString() }
        r.optJSONObject("by_kind")?.let { bk ->
            KINDS.forEach { k ->
                val o = bk.optJSONObject(k) ?: return@forEach
                sb.appendLine("${label(k)} (${o.optInt("count")})|" + LiveV2Codec.money(o.optInt("cents")))
            }
        }
        r.optJSONObject("by_employee")?.let { be ->
            if (be.length() > 0) {
                sb.appendLine("[[B]]BY EMPLOYEE")
                // Employee names are sorted so the section order is stable.
                val names = be.keys().asSequence().toMutableList().apply { sort() }
                names.forEach { name ->
                    val obj = be.getJSONObject(name)
                    sb.appendLine(name)
                    KINDS.forEach { k ->
                        val o = obj.optJSONObject(k) ?: return@forEach
                        sb.appendLine("  ${label(k)} (${o.optInt("count")})|" + LiveV2Codec.money(o.optInt("cents")))
                    }
                }
            }
        }
        sb.appendLine("[[B]]DETAILS (newest first)")
        // Rows print in array order, so "newest first" depends on how the server orders them;
        // created_at is in seconds and is multiplied by 1000 for Date.
        rows.forEach { rr ->
            sb.appendLine("${df.format(Date(rr.optLong("created_at") * 1000))} #${rr.optString("order_no")} ${label(rr.optString("kind"))}|" + LiveV2Codec.money(rr.optInt("amount_cents")))
            // Blank fields are dropped, and authorized_by gets the "approved: " prefix only when
            // present; e.g. what "Fries", no reason, employee "Cashier 2" prints "  Fries •
            // Cashier 2".
            val meta = listOf(rr.optString("what"), rr.optString("reason"), rr.optString("employee"),
                rr.optString("authorized_by").let { if (it.isBlank()) "" else "approved: $it" },
                rr.optString("station_id")).filter { it.isNotBlank() }
            sb.appendLine("  " + meta.joinToString(" • "))
        }
        return sb.toString()
    }
}
