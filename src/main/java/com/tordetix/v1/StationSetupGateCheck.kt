/*
 * Restores the last setup result into DeviceSetup.ready if it is not yet loaded. Then, only when a
 * pairing code is stored, it claims the station, publishing progress through DeviceSetup.working
 * and failures through DeviceSetup.error, and calls restart after a success.
 */
package com.tordetix.v1

import android.content.Context
import kotlinx.coroutines.delay
import org.json.JSONObject

suspend fun stationSetupGateCheck(context: android.content.Context, db: TordetixDb, restart: () -> kotlin.Unit) {
 if (DeviceSetup.ready == null) {
         val setup = context.getSharedPreferences("device_setup", Context.MODE_PRIVATE)
         val last = setup.getString("ready", "").orEmpty().takeIf { it.isNotBlank() }
         DeviceSetup.ready = last?.let { runCatching { JSONObject(it) }.getOrNull() }
     }
     val pairingCode = context.getSharedPreferences("device_setup", Context.MODE_PRIVATE).getString("code", "")
     if (pairingCode.orEmpty().isBlank()) { return }
     DeviceSetup.working = true
     DeviceSetup.error = ""
val result = runCatching { DeviceSetup.claim(context, db) }
     DeviceSetup.working = false
     result.exceptionOrNull()?.let { e -> DeviceSetup.error = e.message ?: "Could not reach the store" }
     // A failure returns without calling restart, which leaves the error for the gate to show.
     val r = result.getOrNull() ?: return
     if (r.optString("card") == "SURETAP") { DeviceSetup.installSureTap(context) }
     delay(300)
     restart()
}
