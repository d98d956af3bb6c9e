/*
 * Keeps the open and paid order counts current by recomputing them on the IO dispatcher, then
 * waiting and repeating until the calling coroutine is cancelled; it does nothing when only tables
 * are shown.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ordersRecallCountsLoop(
    tablesOnly: Boolean,
    tab: MutableState<String>,
    db: TordetixDb,
    openCount: MutableState<Int>,
    paidCount: MutableState<Int>
) {
    if (tablesOnly) return
    suspend fun attempt() {
        try {
            val start = ordersRecallStartOfToday()
            // The start of today and the tab filter are read again on each pass, so a tab change
            // or a new day takes effect at the next refresh.
            val tbFilter = tab.value
            withContext(Dispatchers.IO) { OrdersRecallPanelCounts(db, tbFilter, start, openCount, paidCount)(this) }
        } catch (e: Exception) {
            // a failed refresh is retried on the next pass
        }
    }
    // refresh the open/paid counts every 30 seconds
    while (true) {
        attempt()
        delay(30_000)
    }
}
