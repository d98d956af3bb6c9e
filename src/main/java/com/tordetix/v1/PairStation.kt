/*
 * Pairs this device with the main station by posting the entered code, device id, station name and
 * role to /pair. On success it saves the returned token and the device's identity as settings,
 * then reports the outcome in pairingMessage.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun pairStation(db: TordetixDb, fields: MutableMap<String, Any>, enteredCode: MutableState<String>, deviceId: MutableState<String>, deviceRole: MutableState<String>, deviceToken: MutableState<String>, pairingMessage: MutableState<String>) {
    val result = withContext(Dispatchers.IO) {val ip = fields["main_station_ip"] as String? ?: ""; val body = JSONObject().put("code", enteredCode.value).put("deviceId", deviceId.value).put("name", (fields["station_name"] as String? ?: "")).put("role", deviceRole.value).toString(); Loyalty.request(ip, "POST", "/pair", "", body) }
    // If the reply isn't valid JSON or has no token, an empty token is still saved and pairing is
    // reported as successful.
    if (result.ok) { val token = runCatching { JSONObject(result.body).optString("token") }.getOrDefault(""); deviceToken.value = token; db.setSetting("device_id", deviceId.value); db.setSetting("device_token", deviceToken.value); db.setSetting("device_role", deviceRole.value); pairingMessage.value = "Paired successfully" } else pairingMessage.value = "Pairing failed: ${result.error}"
}
