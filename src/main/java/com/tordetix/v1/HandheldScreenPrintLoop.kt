package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** The 3 s station-print pump loop. Runs the pump only while the station printing mode
 *  is "ALL"; any message the pump returns goes to the banner. */
suspend fun handheldScreenPrintLoop(state: HandheldState, db: TordetixDb) {
    while (true) {
        // A missing setting counts as "ALL", so printing runs by default; any other value pauses
        // the pump.
        if (db.setting("station_printing_mode", "ALL") == "ALL") {
            val m = withContext(Dispatchers.IO) { handheldScreenPrintOnce(db) }
            if (m != null) state.banner = m
        }
        delay(3000)
    }
}
