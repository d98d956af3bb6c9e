/*
 * Asks the LAN server to print a check's receipt and writes a one-line outcome into msg for the
 * screen to show. Every failure, from missing settings to a network error, ends as text in msg
 * rather than as a thrown exception.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun printCheck(db: TordetixDb, checkId: String, msg: MutableState<String>) {
        msg.value = try {
            val resp = withContext(Dispatchers.IO) {
                val host = db.getTrimmedSetting("lan_host", "")
                val key = db.getTrimmedSetting("lan_key", "")
                // Throwing here sends the settings hint through the catch below, so msg reads Not
                // printed: followed by it.
                if (host.isBlank() || key.isBlank()) {
                    throw IllegalStateException("Set the server IP and key under LAN / KDS")
                }
                Loyalty.call(
                    LocalServerApi.Connection(host, key),
                    "/api/devices/print-receipt", JSONObject().put("check_id", checkId)
                )
            }
            // A reply without printed true shows the server's detail text, or Not printed when
            // detail is absent.
            if (resp.optBoolean("printed")) "✓ Printed" else (resp.optString("detail", "Not printed"))
        } catch (e: Exception) {
            "Not printed: ${e.message ?: "network error"}"
        }
    }
