/*
 * Serves as a no-argument callback that titles the report with the shift's number, employee and
 * station, then launches the liability build in reportScope.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShiftReportsLauncher(
  private val shift: TordetixDb.CashierShift,
  private val reportScope: CoroutineScope,
  private val title: MutableState<String>,
  private val db: TordetixDb,
  private val reportText: MutableState<String>
) : () -> Unit {
  override fun invoke() {
    title.value =
      "CASHIER SHIFT #${shift.shiftNo} • ${shift.employee} • ${shift.station}"
    // Returns at once, and reportText is filled later when the coroutine completes.
    reportScope.launch { shiftReportsShiftLiability(db, shift, reportText) }
  }
}
