package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The store hub: one register that keeps the store going for the others while the store server
 * is out of reach. Its address and key come from the server (kds_hub_info, see KdsHub.learnHub);
 * its /hub/store/ calls carry the hub key in X-Hub-Key.
 */
object StoreHub {
    /** The offline order open on this register's screen, which the upload leaves alone. */
    var onScreen: Long? = null

    /** On the hub: the registers that stopped sending their orders while it keeps some, {station, orders, seen_at}. */
    var dead by mutableStateOf<List<JSONObject>>(emptyList())

    /** True on the hub itself, or when the hub's address is known here. */
    fun hubKnown(db: TordetixDb): Boolean =
        db.setting("kds_hub", "false").equals("true", ignoreCase = true) ||
            db.setting("kds_hub_info", "").isNotBlank()

    /** POST [body] to the hub's [path] and return its reply; a non-200 reply throws its error. */
    fun call(db: TordetixDb, path: String, body: JSONObject): JSONObject {
        // On the hub itself the call is answered here.
        if (KdsHub.isOn(db)) synchronized(StoreHub) { serve(db, path, body) }.let { (code, j) ->
            if (code != 200) error(j.optString("error").ifBlank { "Store hub HTTP $code" })
            return j
        }
        val info = db.setting("kds_hub_info", "").takeIf { it.isNotBlank() }?.let { JSONObject(it) }
            ?: error("No store hub known")
        val http = URL("http://" + info.getString("ip") + ":" + info.optInt("port", 8788) + path)
            .openConnection() as HttpURLConnection
        try {
            http.connectTimeout = 2500
            http.readTimeout = 8000
            http.requestMethod = "POST"
            http.doOutput = true
            http.setRequestProperty("Content-Type", "application/json")
            http.setRequestProperty("X-Hub-Key", info.optString("key"))
            http.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
            val code = http.responseCode
            val text = (if (code == 200) http.inputStream else http.errorStream)
                ?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
            val j = runCatching { JSONObject(text) }.getOrElse { JSONObject() }
            if (code != 200) error(j.optString("error").ifBlank { "Store hub HTTP $code" })
            return j
        } finally {
            http.disconnect()
        }
    }

    /** Customer-display state kept by the hub. */
    fun display(db: TordetixDb, body: JSONObject): JSONObject = call(db, "/hub/store/display", body)

    /** The store server's answer, or the hub's when the server cannot be reached and a hub is known. */
    fun cloudOrHub(db: TordetixDb, cloud: () -> JSONObject, hub: () -> JSONObject): JSONObject =
        try {
            cloud()
        } catch (e: IOException) {
            if (hubKnown(db)) hub() else throw e
        }
}
