package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Refresh list every 5 s while the dialog stays composed. */
internal suspend fun refreshOfflineOrdersRows(
    db: TordetixDb,
    rows: MutableState<List<Pair<OpenOrder, String>>>,
) {
    while (true) {
        // The wait comes first, so the first reload runs 5 s after start. The state write happens
        // on the caller's context.
        kotlinx.coroutines.delay(5000)
        rows.value = withContext(Dispatchers.IO) { loadOfflineOrdersRecent(db) }
    }
}
