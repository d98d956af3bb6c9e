/*
 * Refreshes the open and paid-today tab counters from the server set in settings. It skips the
 * counter belonging to the tab currently shown.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class OrdersRecallPanelCounts(
    private val db: TordetixDb,
    private val onTab: String,
    private val today: Long,
    private val openCount: MutableState<Int>,
    private val paidCount: MutableState<Int>
) : suspend (CoroutineScope) -> Unit {
    public override suspend operator fun invoke(scope: CoroutineScope) {
        val host = db.getTrimmedSettingChecked("lan_host", "")
        val lanKey = getTrimmedSetting(db, "lan_key", "")
        // A blank host or key throws IllegalStateException with this setup hint before any
        // connection is built.
        check(host.isNotBlank() && lanKey.isNotBlank()) {
            "Set the server IP and key under LAN / KDS"
        }
        val conn = LocalServerApi.Connection(host, lanKey)
        // On "OPEN" only the paid count is fetched, and on "PAID TODAY" only the open count.
        if (onTab != "OPEN") {
            openCount.value = countOpen(Loyalty.list(conn, false))
        }
        if (onTab != "PAID TODAY") {
            val paidIds = todayChecks(conn, today)
            paidCount.value = countPaid(paidIds, today)
        }
    }
}
