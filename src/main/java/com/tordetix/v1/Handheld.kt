package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Handheld POS mode. Defaults to on when [smallScreen] is set; the device_handheld setting
 * overrides the default.
 */
object Handheld {
    /** This device's screen is small; drives the default for handheld mode. */
    var smallScreen = false

    /**
     * Only the exact string "true" turns it on; a stored value wins over the screen-size default.
     */
    fun isOn(db: TordetixDb): Boolean =
        db.setting("device_handheld", if (smallScreen) "true" else "false") == "true"

    /** First use names the device "Handheld " plus the last four letters/digits of its device id. */
    fun nameIfNew(db: TordetixDb) {
        if (db.setting("station_name", "").isNotBlank()) return
        // Example: id "ab-12-cd-34" gives "CD34"; shorter ids give fewer characters.
        val id = ShiftSync.deviceId(db).filter { it.isLetterOrDigit() }.takeLast(4).uppercase(Locale.ROOT)
        db.setSetting("station_name", "Handheld $id")
    }

    var on by mutableStateOf(false); private set
    fun refresh(db: TordetixDb) { on = isOn(db) }
}
