/*
 * Builds one shift's liability report, loading its extras on the IO dispatcher and passing their
 * formatted text into the report.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun shiftReportsShiftLiability(
  db: TordetixDb,
  shift: TordetixDb.CashierShift,
  reportText: MutableState<String>
) {
  val extras = withContext(Dispatchers.IO) { ShiftExtras.load(db, shift) }
  // Formatting and the state write run on the caller's context, not IO.
  val extraText = ShiftExtras.text(extras)
  reportText.value = db.shiftLiabilityText(shift, extraText, emptyList())
}
