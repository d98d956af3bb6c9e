/*
 * Downloads the APK from the store's /app/suretap.apk path and streams it into a PackageInstaller
 * session, returning true early if the package is already present. Commit only starts the install,
 * and its result arrives by broadcast to SureTapInstallReceiver, so true means committed, not
 * installed. Any exception becomes a note in sureTapNote and false.
 */
package com.tordetix.v1

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetch SureTap from the store and install it through a PackageInstaller session.
 *  Returns true when it is already installed or the install was committed; a failure is
 *  reported in sureTapNote. */
internal suspend fun DeviceSetup.installSureTap(ctx: Context): Boolean = withContext(Dispatchers.IO) {
    if (DeviceSetup.sureTapInstalled(ctx)) return@withContext true
    // With no saved store URL, lan_host from the settings database is used with an https prefix.
    val store = DeviceSetup.store(ctx).ifBlank {
        "https://${TordetixDb("tordetix_v1.db", ctx).setting("lan_host", "")}"
    }
    runCatching {
        val c = (URL("${Loyalty.base(store, 8791)}/app/suretap.apk").openConnection() as HttpURLConnection).apply {
            connectTimeout = 15_000; readTimeout = 60_000
        }
        try {
            if (c.responseCode != 200) {
                DeviceSetup.sureTapNote = "SureTap is not on the store yet (owner: cloud_app_upload.py --suretap)"
                // This return leaves withContext directly, skipping getOrElse, while finally still
                // disconnects.
                return@withContext false
            }
            val installer = ctx.packageManager.packageInstaller
            val sid = installer.createSession(PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
                .apply { setAppPackageName("com.datacapsystems.suretap") })
            installer.openSession(sid).use { session ->
                session.openWrite("suretap.apk", 0, -1).use { out ->
                    c.inputStream.use { it.copyTo(out) }
                    // Flushes the written bytes to disk before the session is committed.
                    session.fsync(out)
                }
                // From API 31 the PendingIntent must be mutable so the installer can add its
                // status extras to the broadcast.
                val flags = PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
                session.commit(PendingIntent.getBroadcast(ctx, 7, Intent(ctx, SureTapInstallReceiver::class.java), flags).intentSender)
            }
            true
        } finally {
            c.disconnect()
        }
    }.getOrElse { e ->
        DeviceSetup.sureTapNote = "SureTap was not installed: ${e.message}"; false
    }
}
