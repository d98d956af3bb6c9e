/*
 * Refreshes the recall rows by handing tablesOnly, db and every state holder straight to load, and
 * discards any exception it throws.
 */
package com.tordetix.v1

import org.json.JSONArray

suspend fun ordersRecallRefresh8(
tablesOnly: Boolean, db: TordetixDb,
tabState: androidx.compose.runtime.MutableState<String>,
openCountState: androidx.compose.runtime.MutableState<Int>,
pastDayState: androidx.compose.runtime.MutableLongState,
paidCountState: androidx.compose.runtime.MutableState<Int>,
showVoidState: androidx.compose.runtime.MutableState<Boolean>,
rowsState: androidx.compose.runtime.MutableState<JSONArray?>,
messageState: androidx.compose.runtime.MutableState<String?>,
) {
// CancellationException is an Exception, so cancelling the coroutine is also absorbed here instead
// of propagating.
try {
load(tablesOnly, db, tabState, openCountState, pastDayState, paidCountState, showVoidState, rowsState, messageState)
} catch (e: Exception) {
// load failures are ignored here
}
}
