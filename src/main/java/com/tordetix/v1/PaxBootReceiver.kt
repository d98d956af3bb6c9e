package com.tordetix.v1

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

/**
 * Starts the app after boot while the device lock is off: always on PAX devices, elsewhere only
 * when the app may draw overlays.
 */
class PaxBootReceiver : BroadcastReceiver() {

    override fun onReceive(ctx: Context, intent: Intent) {
        // Nothing is launched while the device lock is on.
        if (DeviceLock.on(ctx)) return
        if (!Build.MANUFACTURER.equals("PAX", ignoreCase = true) && !DeviceLock.on(ctx) &&
            !Settings.canDrawOverlays(ctx)) return
        // Launch failures are swallowed so the receiver cannot crash at boot. NEW_TASK is needed
        // when starting an activity from a receiver context.
        runCatching {
            ctx.startActivity(
                Intent(ctx, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
