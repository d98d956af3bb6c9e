/*
 * Checks the main station's /health endpoint off the main thread and reports the result in
 * pairingMessage.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkMainStationConnection(fields: MutableMap<String, Any>, pairingMessage: MutableState<String>) {
    val result = withContext(Dispatchers.IO) {
        // A missing or null address is passed on as an empty string.
        val ip = fields["main_station_ip"] as String? ?: ""
        Loyalty.request(ip, "GET", "/health", "", "")
    }

    pairingMessage.value = if (result.ok) "Connected to main station" else "Not connected: ${result.error}"
}
