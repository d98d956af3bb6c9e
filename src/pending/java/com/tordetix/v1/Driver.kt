/*
 * Sends HTTP requests to the driver service, taking the base URL and token from TordetixDb
 * settings and turning each reply into a JSONObject or an exception. A 401 reply flagged with
 * signin becomes SignedOut, so callers can tell a sign-out apart from other failures. Money
 * formats cents for display, and on is a Compose-observed flag.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Driver runs: talks to the driver service with this terminal's driver token.
 */
object Driver {
    /** Service base URL from the driver_service setting, with a default. */
    fun service(db: TordetixDb): String =
        db.setting("driver_service", "https://order.driver-service.example")
            .trimEnd('/').ifBlank { "https://order.driver-service.example" }

    /** GET path (body == null) or POST path with a JSON body; token stamped automatically. */
    fun call(db: TordetixDb, path: String, body: JSONObject?): JSONObject {
        // The base URL has its trailing slashes trimmed, so path is expected to begin with "/".
        val conn = URL(service(db) + path).openConnection() as HttpURLConnection
        conn.requestMethod = if (body == null) "GET" else "POST"
        conn.setRequestProperty("X-Driver-Token", db.setting("driver_token", ""))
        // Both timeouts are in milliseconds: 8 seconds to connect and 20 seconds to read.
        conn.connectTimeout = 8000
        conn.readTimeout = 20000
        try {
            if (body != null) {
                conn.setRequestProperty("Content-Type", "application/json")
                conn.doOutput = true
                conn.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
            }
            // Reading responseCode sends the request and waits for the status.
            val code = conn.responseCode
            val stream = if (code in 200..299) conn.inputStream else conn.errorStream
            // An error reply with no body has a null errorStream, so it is read as "{}".
            val text = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: "{}"
            // A body that is not JSON is replaced by an error object that carries the status code.
            val j = runCatching { JSONObject(text) }
                .getOrElse { JSONObject().put("error", "Server error $code") }
            if (code !in 200..299) {
                // a 401 with "signin" set means this device was signed out
                if (code == 401 && j.optBoolean("signin"))
                    throw SignedOut(j.optString("error", "Signed out"))
                // Any other non-2xx status throws IllegalStateException with the server's error
                // text.
                error(j.optString("error", "Server error $code"))
            }
            return j
        } finally {
            // Runs on every exit path, including thrown exceptions.
            conn.disconnect()
        }
    }

    class SignedOut(message: String) : Exception(message)

    /**
     * Divides by 100 and formats with two decimals, so 1250 gives "$12.50". Locale.US keeps the
     * dot as the separator.
     */
    fun money(cents: Int): String = "$" + String.format(java.util.Locale.US, "%.2f", cents / 100.0)

    var on by mutableStateOf(false)
}
