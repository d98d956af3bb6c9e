/*
 * Runs ShiftExtras.load for one shift on the IO dispatcher, then assigns its result to a Compose
 * state.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadShiftExtras(db: TordetixDb, shift: TordetixDb.CashierShift, state: MutableState<ShiftExtras.Result?>) {
    state.value = withContext(Dispatchers.IO) { ShiftExtras.load(db, shift) }
}
