/*
 * Checks whether the LAN server at the entered host answers and turns the outcome into a feedback
 * message.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Проверка доступности сервера в фоне, результат — в строку отклика.
suspend fun checkLanServerReachable(hostState: MutableState<String>, feedbackState: MutableState<String>) {
        // The health call runs on the IO dispatcher, so the network wait stays off the calling
        // thread.
        val ok = withContext(Dispatchers.IO) { Loyalty.health(hostState.value) }
        feedbackState.value = if (ok) "Server reachable" else "Server not reachable: verify IP, Wi-Fi and Windows firewall"
    }
