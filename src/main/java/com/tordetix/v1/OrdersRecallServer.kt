package com.tordetix.v1

import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject

// The store server's checks as the RECALL ORDERS panel lists and counts them.

/** The open checks on the server; [full] asks for whole checks (lines and payments) with them. */
fun Loyalty.list(c: LocalServerApi.Connection, full: Boolean = false): JSONArray =
    call(c, "/api/v2/checks" + if (full) "?full=1" else "").getJSONArray("checks")

/** Every check made from [since] up to [until] (epoch seconds), whatever its status. */
fun Loyalty.listDay(c: LocalServerApi.Connection, since: Long, until: Long): JSONArray =
    call(c, "/api/v2/checks?since=$since&until=$until&status=ALL").getJSONArray("checks")

/** Every check made since [today] (the start of the day, epoch millis) up to now. */
fun todayChecks(c: LocalServerApi.Connection, today: Long): JSONArray =
    Loyalty.listDay(c, today / 1000, System.currentTimeMillis() / 1000)

private fun JSONArray.checks(): List<JSONObject> = (0 until length()).mapNotNull { optJSONObject(it) }

/** How many of [list] are still open. */
fun countOpen(list: JSONArray): Int = list.checks().count { it.optString("status") == "OPEN" }

/** How many of [list] were paid on the day starting at [today] (epoch millis). */
fun countPaid(list: JSONArray, today: Long): Int = list.checks().count {
    it.optString("status") == "PAID" && it.optLong("closed_at", it.optLong("created_at")) * 1000 >= today
}

/** The start of the day after the day of [millis], in local time. */
fun recallNextDay(millis: Long): Long = Calendar.getInstance().run {
    timeInMillis = millis
    add(Calendar.DATE, 1)
    timeInMillis
}
