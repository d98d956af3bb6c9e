package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Any failure keeps the previous staff list and puts the error in msg.
 */
internal suspend fun loadStaff(db: TordetixDb, staff: MutableState<List<Pair<Long, String?>>>, msg: MutableState<String?>) { try { staff.value = withContext(Dispatchers.IO) { FullService.employees(db) } } catch (e: Throwable) { msg.value = FullService.error(e) } }

/** Loads the staff list once; does nothing while it's already loaded, and a
 *  failed load leaves it empty. The DB read runs on the IO dispatcher. */
internal suspend fun loadStaff(state: MapState, db: TordetixDb) {
    if (state.staffList.isNotEmpty()) return
    // runCatching swallows a failed read, so the list stays empty and the next call tries again.
    runCatching { state.staffList = withContext(Dispatchers.IO) { FullService.employees(db) } }
}
