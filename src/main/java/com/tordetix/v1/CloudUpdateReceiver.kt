/*
 * Handles the result broadcast of an update install: a pending-confirmation status launches the
 * system confirm screen, allowing it in lock task while the device lock is on, and other statuses
 * record a message in CloudUpdate.note.
 */
package com.tordetix.v1

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller

// Receives the PackageInstaller status of an update install.
class CloudUpdateReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        // A missing status extra counts as pending user action, so such a broadcast does nothing
        // unless EXTRA_INTENT is present.
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
        when (status) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                // The install-confirm screen. While the device lock is on, add its package to the
                // lock-task packages, then launch it.
                @Suppress("DEPRECATION")
                val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                if (confirm != null) {
                    val pkg = confirm.resolveActivity(ctx.packageManager)?.packageName
                    // Any failure reading or setting lock-task packages is swallowed, so the
                    // confirm screen still launches.
                    if (pkg != null && DeviceLock.on(ctx)) runCatching {
                        val dpm = DeviceLock.dpm(ctx)
                        val cur = dpm.getLockTaskPackages(DeviceLock.admin(ctx)).toMutableList()
                        // The current list is extended rather than replaced, so packages already
                        // allowed stay allowed.
                        if (pkg !in cur) { cur.add(pkg); dpm.setLockTaskPackages(DeviceLock.admin(ctx), cur.toTypedArray()) }
                    }
                    // NEW_TASK is required because a receiver context is not an activity.
                    ctx.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
            // busy is left as it is here and is cleared only on failure.
            PackageInstaller.STATUS_SUCCESS -> { CloudUpdate.note = "Updated" }
            else -> {
                CloudUpdate.busy = false
                val msg = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
                // Example: status 3 with no message gives "Not updated: status 3".
                CloudUpdate.note = "Not updated: ${msg ?: "status $status"}"
            }
        }
    }
}
