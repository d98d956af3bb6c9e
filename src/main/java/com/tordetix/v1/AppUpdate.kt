/*
 * Fetches, downloads and installs an app update offered by the LAN server named in settings. The
 * poll job runs the fetch work on the IO dispatcher and publishes each non-null offer into a
 * shared Compose state. After an offer is accepted, the install job runs the download work on IO
 * and turns any exception into a note. The download streams the APK into the cache directory while
 * hashing it, checks the hash against the offer's sha256, then writes the file into a
 * package-installer session. Progress and failure text go through CloudUpdate.note, and the
 * failure path also clears CloudUpdate.busy.
 */
package com.tordetix.v1

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import androidx.compose.runtime.MutableState
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Checks the local server for an offered app update every ten minutes. */
class CloudUpdatePollJob(
    private val db: TordetixDb,
    private val info: MutableState<JSONObject?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // Polling is skipped only while orders_local_only is exactly "true"; any other value,
            // including the default "false", lets the check run.
            if (db.setting("orders_local_only", "false") != "true") {
                val offered = withContext(Dispatchers.IO, CloudUpdateFetchWork(db))
                // A failed or empty fetch returns null, so the last published offer stays in place
                // instead of being cleared.
                if (offered != null) {
                    info.value = offered
                }
            }
            // The first check runs at once and each later one follows a 600000 ms pause; the loop
            // stops only when its coroutine is cancelled.
            delay(600000L)
        }
    }
}

/** Asks the local server which update it offers; null on any failure. */
class CloudUpdateFetchWork(
    private val db: TordetixDb,
) : suspend (CoroutineScope) -> JSONObject? {

    override suspend fun invoke(scope: CoroutineScope): JSONObject? {
        // runCatching turns both the missing-settings exception and any failure inside
        // Loyalty.call into a null result.
        val result = runCatching {
            val host = db.setting("lan_host", "").trim()
            val key = db.setting("lan_key", "").trim()
            if (host.isBlank() || key.isBlank()) {
                throw IllegalStateException("Set the server IP and key under LAN / KDS")
            }
            Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/app/cloud")
        }
        return result.getOrNull() as JSONObject?
    }
}

/** Runs the download and install, reporting a failure in the update note. */
class CloudUpdateInstallJob(
    private val ctx: Context,
    private val db: TordetixDb,
    private val info: JSONObject,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            withContext(Dispatchers.IO, CloudUpdateDownloadWork(ctx, db, info))
        } catch (e: Exception) {
            CloudUpdate.busy = false
            CloudUpdate.note = "Not updated: " + (e.message ?: "no internet")
        }
    }
}

/** Downloads the offered APK, verifies its SHA-256 and hands it to the package installer. */
class CloudUpdateDownloadWork(
    private val ctx: Context,
    private val db: TordetixDb,
    private val info: JSONObject,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val fileName = info.optString("file")
        val host = db.setting("lan_host", "").trim()
        val key = db.setting("lan_key", "").trim()
        if (host.isBlank() || key.isBlank()) {
            throw IllegalStateException("Set the server IP and key under LAN / KDS")
        }
        val base = Loyalty.base(host, 8791)
        // URLEncoder uses form encoding, which writes a space as "+", so the "+" is swapped for
        // %20 to make a valid path segment: "my app.apk" becomes "my%20app.apk".
        val encoded = URLEncoder.encode(fileName, "UTF-8")
        val url = URL(base + "/app/" + encoded.replace("+", "%20"))
        // The file name is fixed, so each download overwrites the previous cached APK.
        val apk = File(ctx.cacheDir, "update.apk")
        val digest = MessageDigest.getInstance("SHA-256")
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 15000
        connection.readTimeout = 60000
        try {
            if (connection.responseCode != 200) {
                throw IllegalStateException("download failed (HTTP " + connection.responseCode + ")")
            }
            var size = info.optLong("size")
            // Clamping to 1 keeps the percentage division from dividing by zero when the offer has
            // no size.
            if (size < 1L) {
                size = 1L
            }
            connection.inputStream.use { input ->
                FileOutputStream(apk).use { output ->
                    val buffer = ByteArray(65536)
                    var done = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) {
                            break
                        }
                        output.write(buffer, 0, read)
                        digest.update(buffer, 0, read)
                        done += read.toLong()
                        // Integer math multiplies before dividing, so with size 2000000 and done
                        // 500000 the note shows 25%.
                        CloudUpdate.note = "Downloading " + CloudUpdate.name(info) + "\u2026 " + 100 * done / size + "%"
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
        // The hex is uppercase, so the comparison ignores case to accept a lowercase sha256 from
        // the server.
        val hex = digest.digest().joinToString("") { "%02X".format(it) }
        if (!hex.equals(info.optString("sha256"), ignoreCase = true)) {
            // The bad file is deleted before the throw, so it is never handed to the installer.
            apk.delete()
            throw IllegalStateException("the file is damaged (check failed) - try again")
        }
        CloudUpdate.note = "Installing " + CloudUpdate.name(info) + "\u2026 tap UPDATE / INSTALL when Android asks"
        val installer = ctx.packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        // On API 31 and later, the session asks to install without a user prompt; older versions
        // always show the system prompt.
        if (Build.VERSION.SDK_INT >= 31) {
            params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED)
        }
        val sessionId = installer.createSession(params)
        installer.openSession(sessionId).use { session ->
            session.openWrite("tordetix", 0L, apk.length()).use { out ->
                FileInputStream(apk).use { input ->
                    input.copyTo(out)
                }
                // fsync flushes the written bytes to the session before commit.
                session.fsync(out)
            }
            // The session id doubles as the PendingIntent request code, so each session gets its
            // own broadcast to CloudUpdateReceiver.
            session.commit(
                PendingIntent.getBroadcast(ctx, sessionId, Intent(ctx, CloudUpdateReceiver::class.java), 167772160)
                    .intentSender
            )
        }
    }
}
