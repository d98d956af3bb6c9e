/*
 * Delegates a recall refresh to load with all arguments passed through unchanged, so this call
 * itself never fails with an Exception.
 */
package com.tordetix.v1

import org.json.JSONArray

suspend fun ordersRecallRefresh9(
tablesOnly: Boolean, db: TordetixDb,
tabState: androidx.compose.runtime.MutableState<String>,
openCountState: androidx.compose.runtime.MutableState<Int>,
pastDayState: androidx.compose.runtime.MutableLongState,
paidCountState: androidx.compose.runtime.MutableState<Int>,
showVoidState: androidx.compose.runtime.MutableState<Boolean>,
rowsState: androidx.compose.runtime.MutableState<JSONArray?>,
messageState: androidx.compose.runtime.MutableState<String?>,
) {
// Catching Exception also traps coroutine cancellation, which is not rethrown from this call.
try {
load(tablesOnly, db, tabState, openCountState, pastDayState, paidCountState, showVoidState, rowsState, messageState)
} catch (e: Exception) {
// load failures are ignored here
}
}
