/*
 * Builds a notice string: each check's order number and total item quantity, joined by bullets.
 */
package com.tordetix.v1

import java.util.ArrayList
import java.util.LinkedHashMap

import org.json.JSONObject

// One summary per check, joined for the notice.
fun checksSummary(checks: ArrayList<JSONObject>, db: TordetixDb, menu: LinkedHashMap<String, JSONObject?>): String =
    checks.joinToString(" • ") { ck ->
        val lines = HandheldCore.sessionLines(db, ck.getString("id"))
        // Summing as Double makes the count print with a decimal, e.g. quantities 1 and 2 give
        // "3.0".
        val count = lines.sumOf { it.qty.toDouble() }
        "#${ck.optString("order_no")} $count "
    }
