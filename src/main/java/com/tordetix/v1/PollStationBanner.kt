package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Loop del polling stampa comande a schermo: ogni 3s, se `station_printing_mode == "ALL"`,
 *  esegue [runKitchenPrintOnce] su IO e scrive l'eventuale messaggio in [banner]. */
internal suspend fun pollStationBanner(db: TordetixDb, banner: MutableState<String?>) {
    while (true) {
        // The setting is read each cycle, so a mode change applies on the next pass.
        if (db.setting("station_printing_mode", "ALL") == "ALL") {
            // A null result keeps the last banner text.
            withContext(Dispatchers.IO) { runKitchenPrintOnce(db) }?.let { banner.value = it }
        }
        delay(3000L)
    }
}
