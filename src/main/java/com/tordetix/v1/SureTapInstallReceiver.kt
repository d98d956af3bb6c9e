/*
 * Handles the result broadcast of a PackageInstaller session: a pending user action opens the
 * system confirmation screen, and any other status is stored in DeviceSetup.sureTapNote, empty on
 * success or else the installer's message or raw status.
 */
package com.tordetix.v1

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller

class SureTapInstallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // -999 stands for a missing status extra and ends in the failure note.
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -999)
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            @Suppress("DEPRECATION")
            val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
            if (confirm != null) {
                confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(confirm)
            }
            return
        }
        DeviceSetup.sureTapNote = if (status == PackageInstaller.STATUS_SUCCESS) ""
        else "SureTap was not installed: " +
            (intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE) ?: "status $status")
    }
}
