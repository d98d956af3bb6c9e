/*
 * Reloads the Z-day status and clears the error. On any exception, the previous status is kept and
 * the error text is set instead.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal suspend fun refreshZStatus(
    db: TordetixDb,
    zStatus: MutableState<JSONObject?>,
    zStatusError: MutableState<String>,
) {
    try {
        zStatus.value = ZDay.status(db)
        zStatusError.value = ""
    } catch (e: Exception) {
        zStatusError.value = e.message ?: "Server not reachable"
    }
}
