/*
 * Holds Compose-observable lock fields and two independent helpers: call sends one keyed request
 * to a LAN host built from settings and returns status plus parsed body, while read overwrites
 * every field from any JSONObject it is given.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

// Network lock state. Observable, so the register recomposes when it flips.
object NetLock {
    var blocked by mutableStateOf(false); var reason by mutableStateOf("")
    var ip by mutableStateOf(""); var device by mutableStateOf("")
    /**
     * A miles value of -1.0 means no distance; read restores it whenever miles is missing or null.
     */
    var geo by mutableStateOf(false); var miles by mutableStateOf(-1.0)
    var radiusMiles by mutableStateOf(1.0)

    // One call to the LAN host: (code, json), or null if no LAN is
    // configured or the call fails.
    fun call(db: TordetixDb, path: String, body: JSONObject?): Pair<Int, JSONObject>? {
        val host = db.setting("lan_host", "").trim()
        val key = db.setting("lan_key", "").trim()
        // A blank host or key returns null before any connection is opened.
        if (host.isBlank() || key.isBlank()) return null
        return try {
            val c = (URL(com.tordetix.v1.Loyalty.base(host, 8791) + path)
                .openConnection() as HttpURLConnection).apply {
                // Timeouts are in milliseconds, so 8 s to connect and 10 s to read.
                connectTimeout = 8000; readTimeout = 10000
                setRequestProperty("X-Tordetix-Key", key)
                // Identify the station on every call.
                setRequestProperty("X-Station",
                    db.setting("station_name", "Station 1").ifBlank { "Station 1" })
                // With no body the method stays GET; writing the body here sends it, and a failure
                // here becomes null through the outer catch.
                if (body != null) {
                    requestMethod = "POST"; doOutput = true
                    setRequestProperty("Content-Type", "application/json")
                    outputStream.use { it.write(body.toString().toByteArray()) }
                }
            }
            try {
                val code = c.responseCode
                // A non-2xx code does not throw, so the error stream is read instead; when that
                // stream is null the body falls back to "{}".
                val text = (if (code in 200..299) c.inputStream else c.errorStream)
                    ?.bufferedReader()?.use { it.readText() }
                    ?: "{}"
                // A body that is not a JSON object becomes an empty one, so an HTML 500 page
                // yields (500, {}).
                Pair(code, try { JSONObject(text) } catch (_: Exception) { JSONObject() })
            } finally { c.disconnect() }
        } catch (_: Exception) { null }
    }

    /**
     * Missing booleans become false and missing strings become empty. For example,
     * {"blocked":true,"miles":null} gives blocked true, reason "", miles -1.0 and radiusMiles 1.0.
     */
    fun read(j: JSONObject) {
        blocked = j.optBoolean("blocked"); reason = j.optString("reason")
        ip = j.optString("ip"); device = j.optString("device")
        geo = j.optBoolean("geo"); miles = if (j.isNull("miles")) -1.0 else j.optDouble("miles", -1.0)
        radiusMiles = if (j.isNull("radius_miles")) 1.0 else j.optDouble("radius_miles", 1.0)
    }
}
