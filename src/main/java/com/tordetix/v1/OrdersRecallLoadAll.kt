/*
 * Fetches recall rows from the LAN server for the current tab, refreshing that tab's count state
 * where one applies.
 */
package com.tordetix.v1

import org.json.JSONArray

suspend fun ordersRecallLoadAll(
db: TordetixDb,
today: Long,
tabState: androidx.compose.runtime.MutableState<String>,
openCountState: androidx.compose.runtime.MutableState<Int>,
pastDayState: androidx.compose.runtime.MutableLongState,
paidCountState: androidx.compose.runtime.MutableState<Int>,
): JSONArray {
val host = db.setting("lan_host", "").trim()
val key = db.setting("lan_key", "").trim()
// A blank host or key throws before any connection is built.
if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
val conn = LocalServerApi.Connection(host, key)
return if (tabState.value == "OPEN") {
val list = Loyalty.list(conn, false)
openCountState.value = countOpen(list)
list
} else if (tabState.value == "PAST DATE") {
// The day bounds are sent in seconds, from millisecond day starts divided by 1000.
Loyalty.listDay(
conn,
pastDayState.longValue / 1000,
recallNextDay(pastDayState.longValue) / 1000,
)
} else {
val list = todayChecks(conn, today)
// Every other tab reuses today's checks.
if (tabState.value == "PAID TODAY") paidCountState.value = countPaid(list, today)
list
}
}
