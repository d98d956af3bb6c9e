package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadStaffList(state: MapState, db: TordetixDb) {

    // Loads only once: a non-empty list is kept and never refetched.
    if (state.staffList.isNotEmpty()) return

    try {

        val emps = withContext(Dispatchers.IO) { FullService.employees(db) }

        state.staffList = emps

    } catch (e: Throwable) {
        // A failed load leaves the staff list empty.
    }

}
