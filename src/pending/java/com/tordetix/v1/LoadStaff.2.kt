package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the staff list once; does nothing while it's already loaded, and a
 *  failed load leaves it empty. The DB read runs on the IO dispatcher. */
internal suspend fun loadStaff(state: MapState, db: TordetixDb) {
    if (state.staffList.isNotEmpty()) return
    // runCatching swallows a failed read, so the list stays empty and the next call tries again.
    runCatching { state.staffList = withContext(Dispatchers.IO) { FullService.employees(db) } }
}
