package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

private suspend fun seatTableWarning(
    state: MapState,
    t: JSONObject,
    n: Int,
    tid: String?,
    db: TordetixDb,
    w: JSONObject,
) {
    val warn = withContext(Dispatchers.IO) { warningTip(db, tid, n, w) }
    // A blank warning seats at once; otherwise the table is marked warned and a second tap is
    // asked.
    if (warn.isBlank()) {
        state.seatPick = t to n
    } else {
        HostStand.setWarned(tid)
        state.notice = "⚠ $warn - tap table ${t.optString("label")} again to seat here anyway"
    }
}

/** The waiting party [guest] seated at [table], as the map's tap calls it: a reservation is not warned about itself. */
fun `TablesKt$TableMapPanel$5$8$4$1$2$2$1$1`(
    state: MapState, table: JSONObject, party: Int, tableId: String, db: TordetixDb,
    guest: JSONObject, @Suppress("UNUSED_PARAMETER") completion: Any?,
): suspend CoroutineScope.() -> Unit = { seatTableWarning(state, table, party, tableId, db, guest) }
