/*
 * Sets the report title, then fills reportText with the all-stations shift text built on the IO
 * dispatcher.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun shiftReportsAllStations(
  db: TordetixDb,
  title: MutableState<String>,
  reportText: MutableState<String>
) {
  // The title changes before the text finishes loading.
  title.value = "CASHIER SHIFTS • ALL STATIONS"
  val allStations = withContext(Dispatchers.IO) { ShiftSync.allStationsText(db) }
  reportText.value = allStations
}
