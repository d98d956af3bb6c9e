package com.tordetix.v1

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * After boot, brings the app to the front when it is the device owner.  */
class DeviceLockBootReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        // Logs every broadcast received, including those that are then ignored.
        Log.i("TordetixLock", "boot: ${intent.action} owner=${DeviceLock.on(ctx)}")
        if (intent.action == Intent.ACTION_BOOT_COMPLETED && DeviceLock.on(ctx)) {
            // NEW_TASK is needed to start an activity from a receiver's context; a failed start is
            // only logged.
            try { ctx.startActivity(Intent(ctx, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            catch (x: Exception) { Log.e("TordetixLock", "boot start failed", x) }
        }
    }
}
