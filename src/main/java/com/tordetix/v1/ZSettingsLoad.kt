/*
 * Copies the Z settings from ZDay.status into the mode, hour and minute states, or returns with
 * them unchanged if the call or its settings object fails.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

suspend fun loadZSettings(db: TordetixDb, mode: MutableState<String>,
                          hour: MutableIntState, minute: MutableIntState) {
    val cfg = runCatching {
        val st = ZDay.status(db)
        st.getJSONObject("settings")
    }.getOrNull() ?: return
    mode.value = cfg.optString("mode", mode.value)
    val t = cfg.optString("auto_time", "03:00")
    // A missing auto_time falls back to "03:00", and a part that fails to parse keeps its current
    // value, so "7:xx" sets only the hour.
    hour.intValue = t.substringBefore(':').toIntOrNull() ?: hour.intValue
    minute.intValue = t.substringAfter(':').toIntOrNull() ?: minute.intValue
}
