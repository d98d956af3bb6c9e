package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Which full-screen web page mode this device drives (KDS / self-order kiosk /
 *  menu board). */
object WebScreen {
    /**
     * Ten empty composable lambdas, each created once with the object, so invoking any draws nothing.
     */
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
    val lambda3: @Composable () -> Unit = {}
    val lambda4: @Composable () -> Unit = {}
    val lambda5: @Composable () -> Unit = {}
    val lambda6: @Composable () -> Unit = {}
    val lambda7: @Composable () -> Unit = {}
    val lambda8: @Composable () -> Unit = {}
    val lambda9: @Composable () -> Unit = {}
    val lambda10: @Composable () -> Unit = {}

    /**
     * Linked map, so modes keep this listing order.
     */
    val KINDS = linkedMapOf("kds" to "KITCHEN SCREEN (KDS)", "kiosk" to "SELF-ORDER KIOSK", "menuboard" to "MENU BOARD")
    /** the active screen mode ("" = off) */
    var on by mutableStateOf("")

    /** the address including the scheme — falls back to the LAN host on port 8791 */
    fun address(db: TordetixDb): String =
        db.setting("web_screen_address", "").ifBlank { db.setting("lan_host", "").ifBlank { null }?.let { Loyalty.base(it, 8791) } ?: "" }

    /** Add a scheme if missing — an address starting with a digit gets http://, anything else https:// */
    fun clean(a: String): String {
        val x = a.trim().trimEnd('/')
        if (x.isBlank()) return ""
        if (x.startsWith("http://") || x.startsWith("https://")) return x
        return if (x.first().isDigit()) "http://$x" else "https://$x"
    }

    fun set(db: TordetixDb, kind: String, address: String) {
        // A blank address keeps the stored one. Trailing slashes are dropped so appended paths get
        // a single slash.
        if (address.isNotBlank()) db.setSetting("web_screen_address", address.trim().trimEnd('/'))
        db.setSetting("web_screen", kind)
        on = kind
    }

    /** Sends the store PIN to unlock the page of the active mode.
     *  Returns an error message, or null on success. */
    suspend fun unlock(base: String, pin: String): String? = withContext(Dispatchers.IO) {
        try {
            val conn = (URL("$base/api/unlock").openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"; doOutput = true
                connectTimeout = 8000; readTimeout = 10000
                setRequestProperty("Content-Type", "application/json")
            }
            // The page name is built from the current mode, so set the mode before unlocking.
            conn.outputStream.use { it.write(JSONObject().put("pin", pin).put("page", "app-$on").toString().toByteArray()) }
            // Any 2xx status counts as success. Otherwise the server's "error" text is shown, and
            // "Not allowed" is used when the body is missing, not JSON, or has a blank error.
            if (conn.responseCode in 200..299) null
            else runCatching { JSONObject(conn.errorStream.bufferedReader().readText()).optString("error") }.getOrNull()
                ?.ifBlank { null } ?: "Not allowed"
        } catch (_: Exception) { "Store server not reachable" }
    }
}
