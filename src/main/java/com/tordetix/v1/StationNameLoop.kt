package com.tordetix.v1

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

/** Polls the station name setting every five seconds so a rename shows
 *  without a restart. */
internal suspend fun stationNameLoop(db: TordetixDb, station: MutableState<String>) {
    // The first read comes after five seconds, and a blank setting falls back to "Station 1".
    delay(5_000)
    while (true) {
        station.value = db.setting("station_name", "Station 1").ifBlank { "Station 1" }
        delay(5_000)
    }
}
