package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Without a warning the seat is picked; otherwise the table is marked as warned and the warning
// is shown, so a second tap seats anyway.
internal suspend fun seatAtTable(state: MapState, t: JSONObject, seat: Int, tid: String, db: TordetixDb) {
    // The lookup runs on the IO dispatcher so the caller is not blocked.
    val r = withContext(Dispatchers.IO) { warn(db, tid, seat) }
    // A whitespace-only warning also counts as none and seats directly.
    if (r.isBlank()) state.seatPick = t to seat
    else { HostStand.warned = tid; state.notice = "⚠ $r - tap table ${t.optString("label")} again to seat here anyway" }
}
