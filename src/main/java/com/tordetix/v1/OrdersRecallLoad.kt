package com.tordetix.v1

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException

/**
 * Wraps ordersRecallPanelLoad so that any thrown Exception becomes message text instead of
 * reaching the caller; cancellation is rethrown.
 */
suspend fun ordersRecallLoad(
    tablesOnly: Boolean,
    db: TordetixDb,
    tab: MutableState<String>,
    openCount: MutableState<Int>,
    pastDay: MutableLongState,
    paidCount: MutableState<Int>,
    showVoid: MutableState<Boolean>,
    rows: MutableState<List<OrderRow>>,
    message: MutableState<String>
) {
    try {
        ordersRecallPanelLoad(tablesOnly, db, tab, openCount, pastDay, paidCount, showVoid, rows, message)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A failed load is reported in the panel's message line.
        message.value = "Windows server not reachable: ${e.message}"
    }
}
