/*
 * Reads the string list from ClockOut.mine on the IO dispatcher and writes it into a Compose
 * state, but only when there is an active shift.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadMineTables(active: TordetixDb.CashierShift?, db: TordetixDb, mineTables: MutableState<List<String>>) {
    // With no active shift the state is left as it was.
    if (active == null) {
        return
    }
    mineTables.value = withContext(Dispatchers.IO) { ClockOut.mine(db) }
}
