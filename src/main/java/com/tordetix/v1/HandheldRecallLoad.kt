/*
 * Polls the LAN server every five seconds for the recall list, publishing it into rows and
 * problems into error, until the calling coroutine is cancelled.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun loadRecall(
        db: TordetixDb, rows: MutableState<List<JSONObject>>, error: MutableState<String?>,
    ) {
        while (true) {
            // A failed poll leaves rows at its previous list, so the last good result stays shown.
            runCatching {
                withContext(Dispatchers.IO) {
                    val host = db.getTrimmedSetting("lan_host", "")
                    val key = db.getTrimmedSetting("lan_key", "")
                    if (host.isBlank() || key.isBlank()) {
                        throw IllegalStateException("Set the server IP and key under LAN / KDS")
                    }
                    Loyalty.list(
                        LocalServerApi.Connection(host, key), false
                    )
                }
            }.onSuccess {
                // An empty array gives an empty list, and error becomes an empty string.
                rows.value = (0 until it.length()).map { i -> it.getJSONObject(i) }
                error.value = ""
            }.onFailure { error.value = "Server not reachable: ${it.message}" }
            delay(5_000)
        }
    }
