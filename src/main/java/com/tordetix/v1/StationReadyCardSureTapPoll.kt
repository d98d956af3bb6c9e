package com.tordetix.v1

import kotlinx.coroutines.delay

// Re-checks every 2 seconds whether SureTap is installed.
suspend fun stationReadyCardSureTapPoll(context: android.content.Context, sureTap: androidx.compose.runtime.MutableState<kotlin.Boolean>) {
 // Never returns by itself; it stops only when the calling coroutine is cancelled.
 while (true) {
         sureTap.value = DeviceSetup.sureTapInstalled(context)
         delay(2_000)
     }
}
