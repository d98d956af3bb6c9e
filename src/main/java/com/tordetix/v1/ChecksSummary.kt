package com.tordetix.v1

import java.util.ArrayList
import java.util.LinkedHashMap

import org.json.JSONObject

// One summary per check, joined for the notice.
fun checksSummary(checks: ArrayList<JSONObject>, db: TordetixDb, menu: LinkedHashMap<String, JSONObject?>): String =
    checks.joinToString(" • ") { ck ->
        val lines = HandheldCore.sessionLines(db, ck.getString("id"))
        // Quantities are summed as Double, so lines of 2 and 1 print as 3.0.
        val count = lines.sumOf { it.qty.toDouble() }
        "#${ck.optString("order_no")} $count "
    }

/** A line's quantity, as the store server last gave it ([LiveV2Codec.qty]). */
val Line.qty: Int get() = LiveV2Codec.qty(this)

object HandheldCore {
    /** The live lines of check [checkId] as the store server holds it now, priced from the local menu. */
    fun sessionLines(db: TordetixDb, checkId: String): List<Line> =
        Loyalty.ticketLines(Loyalty.get(Loyalty.connection(db), checkId), db.menu().associateBy { it.id })
}
