/*
 * Polls the server for a pending preview menu for this station and asks the user to approve or
 * reject it. An approved menu starts a 15-minute training-mode preview on a background thread. Any
 * failure stops training, ends the preview on the server and puts the message in `failed`, which
 * `Watcher` shows as a dialog.
 */
package com.tordetix.v1

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URLEncoder
import kotlin.concurrent.thread

// Watches the server for a preview menu, offers to start it in training mode
// and ends the preview once its time is over.
object PreviewMenu {
    /**
     * Token of the last offer the user answered; a polled offer with the same token is not shown
     * again.
     */
    var lastToken = ""

    /**
     * Compose state, so writes from background threads recompose `Watcher`; a blank value means no
     * error dialog.
     */
    var failed by mutableStateOf("")

    fun done(realDb: TordetixDb, reason: String) {
        Training.stop(reason)
        // The server call runs on its own thread, so the caller (the polling loop) is not blocked;
        // training stops first, on the caller's thread.
        thread(name = "preview-end") { end(realDb) }
    }

    /** Starts a preview [menu] sent by [by] until [until] (ms); a failed start ends it on the server and shows why. */
    fun apply(context: android.content.Context, db: TordetixDb, menu: JSONObject, by: String, until: Long) {
        try { Training.startPreview(context, db, menu, by, until) } catch (e: Exception) {
            Training.stop("preview failed"); end(db); failed = e.message ?: e.javaClass.simpleName
        }
    }

    /**
     * Failures are caught into the `Result`, and the callers here ignore it.
     */
    fun end(db: TordetixDb): Result<JSONObject> = runCatching {
        Loyalty.call(Loyalty.connection(db), "/api/v2/preview-menu/end", JSONObject().put("station", Loyalty.station(db)))
    }

    @Composable
    fun Watcher(db: TordetixDb) {
        val appCtx = LocalContext.current.applicationContext
        var offer by remember { mutableStateOf<JSONObject?>(null) }

        // Every 20 s: end an expired preview and, when online and not in training,
        // look for a pending preview menu for this station.
        LaunchedEffect(Unit) {
            while (true) {
                // Expiry is checked only once per 20 s cycle, so a preview can run up to about 20
                // s past `previewUntil`.
                if (Training.preview && System.currentTimeMillis() > Training.previewUntil) done(db, "preview time over")
                // A non-null `Training.db` counts as already in training; `orders_local_only` set
                // to "true" turns polling off.
                if (Training.db == null && db.setting("orders_local_only", "false") != "true") {
                    if (!Offline.active && offer == null) {
                        val p = withContext(Dispatchers.IO) {
                            // Any network or parse failure, or a missing "preview" object, gives
                            // null and skips this cycle.
                            runCatching { Loyalty.call(Loyalty.connection(db), "/api/v2/preview-menu?station=" + URLEncoder.encode(Loyalty.station(db), "UTF-8")).optJSONObject("preview") }.getOrNull()
                        }
                        // While an offer is pending, polling is paused by the `offer == null`
                        // check above.
                        if (p != null && p.optString("token") != lastToken) offer = p
                    }
                }
                delay(20_000)
            }
        }

        if (failed.isNotBlank()) AlertDialog(
            onDismissRequest = { failed = "" },
            confirmButton = { TextButton(onClick = { failed = "" }) { Text("Rendben") } },
            title = { Text("Preview menu nem indult") },
            text = { Text(failed) }
        )

        val d = offer ?: return
        // An empty `onDismissRequest` makes the user pick one of the buttons.
        AlertDialog(
            onDismissRequest = {},
            dismissButton = {
                TextButton(onClick = {
                    lastToken = d.optString("token"); offer = null
                }) { Text("Elutasítás") }
            },
            confirmButton = {
                TextButton(onClick = {
                    lastToken = d.optString("token"); offer = null
                    thread {
                        try {
                            // The preview ends at accept time plus 900000 ms, and the offer's
                            // token is passed as the `by` argument.
                            Training.startPreview(appCtx, db, d, d.optString("token"), System.currentTimeMillis() + 15 * 60_000L)
                        } catch (e: Exception) {
                            Training.stop("preview failed"); end(db)
                            failed = e.message ?: e.javaClass.simpleName
                        }
                    }
                }) { Text("Hagyd jóvá") }
            },
            title = { Text("Új étlap preview!") },
            text = { Text("Az enterprise egy új étlapot küldött (${d.optLong("catalog_version")}). Preview-ban indul, 15 percig — a leadás csak próbaként megy, éles eladás, vendégmozgás és pénz nélkül.") }
        )
    }

}
