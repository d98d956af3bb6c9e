/*
 * Fills the recall panel's orders by calling ordersRecallPanelLoad with the shared state, either
 * once or in an endless loop. Server failures are reported in the message state. The loop ends
 * only when the coroutine is cancelled, which delay or the rethrow propagates.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.delay
import org.json.JSONObject

class OrdersRecallPanelLoad(
    private val rows: MutableState<List<JSONObject>>,
    private val message: MutableState<String>,
    private val tab: MutableState<String>,
    private val tablesOnly: Boolean,
    private val db: TordetixDb,
    private val openCount: MutableState<Int>,
    private val pastDay: androidx.compose.runtime.MutableLongState,
    private val paidCount: MutableState<Int>,
    private val showVoid: MutableState<Boolean>,
    private val busy: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    public override suspend operator fun invoke(scope: CoroutineScope) {
        // Rows are emptied and a loading message shown before the first fetch, so the previous
        // tab's orders do not linger.
        rows.value = emptyList()
        message.value = "Loading orders…"
        // PAST DATE is loaded once; the live tabs poll every 5 s,
        // skipping a tick while busy.
        if (tab.value == "PAST DATE") {
            try {
                ordersRecallPanelLoad(
                    tablesOnly, db, tab, openCount, pastDay,
                    paidCount, showVoid, rows, message,
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cancelled load stops instead of being reported as
                // an unreachable server.
                throw e
            } catch (e: Exception) {
                message.value = "Windows server not reachable: ${e.message}. " +
                    "Orders need the server."
            }
            return
        }
        while (true) {
            if (!busy.value) {
                try {
                    ordersRecallPanelLoad(
                        tablesOnly, db, tab, openCount, pastDay,
                        paidCount, showVoid, rows, message,
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    message.value = "Windows server not reachable: ${e.message}. " +
                        "Orders need the server."
                }
            }
            // The wait runs even on a skipped or failed tick, so a new attempt starts at most once
            // every 5 s.
            delay(5_000)
        }
    }
}
