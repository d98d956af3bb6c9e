/*
 * Saves the Z mode and automatic time through ZDay.saveSettings, copies both into local settings,
 * and sets msg to the result. On success it names the next automatic run or manual Z, and on
 * failure it shows the exception message.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun saveZSettings(db: TordetixDb, mode: MutableState<String>,
                          hour: MutableIntState, minute: MutableIntState,
                          msg: MutableState<String?>) {
    msg.value = try {
        val modeValue = mode.value
        // Zero-padded, so hour 3 and minute 5 give "03:05".
        val auto = "%02d:%02d".format(hour.intValue, minute.intValue)
        // Falls back to "Manager" when no employee is current.
        val who = Employees.current?.let { Employees.shortName(it) } ?: "Manager"
        val resp = ZDay.saveSettings(db, modeValue, auto, who)
        // The local copies are written only after saveSettings returns without throwing.
        db.setSetting("z_mode_server", modeValue)
        db.setSetting("z_auto_time_server", auto)
        // next_auto_at is read as seconds and multiplied by 1000 for the milliseconds that Date
        // expects.
        val next = if (!resp.isNull("next_auto_at"))
            " • next automatic Z " + SimpleDateFormat("MM/dd/yyyy h:mm a", Locale.US)
                .format(Date(resp.optLong("next_auto_at") * 1000))
        else " • manual Z"
        "✓ Saved$next"
    } catch (e: Exception) {
        "Not saved: ${e.message}"
    }
}
