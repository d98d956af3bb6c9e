package com.tordetix.v1

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import kotlinx.coroutines.delay

suspend fun watchCharger(context: Context, state: HandheldState, onSignOut: () -> Unit) {
    // Polls the battery state every second and signs out once the device is on power; an unreadable state counts
    // as plugged in.
    while (true) {
        val wall = try {
            // A null receiver just reads the sticky battery intent; no intent reads as unplugged.
            val plugged = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0
            plugged != 0
        } catch (_: Throwable) { true }
        if (wall) {
            state.dialog = ""
            onSignOut()
            // Stop polling so sign-out happens only once.
            break
        }
        delay(1_000)
    }
}
