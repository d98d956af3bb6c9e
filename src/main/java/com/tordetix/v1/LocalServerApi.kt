package com.tordetix.v1

import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

class LocalServerApi {

    // A LAN server pairing; the port is always 8791.
    class Connection(
        val host: String,
        val accessKey: String
    ) {
        /**
         * Equality uses host and key only, since the port is fixed.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Connection) return false
            return host == other.host && accessKey == other.accessKey
        }

        /**
         * The constant port keeps the hash consistent with equals.
         */
        override fun hashCode(): Int = (host.hashCode() * 31 + 8791) * 31 + accessKey.hashCode()

        override fun toString(): String = "Connection(host=$host, port=8791, accessKey=$accessKey)"
    }

    class NameTaken(val oldName: String?, message: String?) : IllegalStateException(message)

    /**
     * The store-server client: HTTP + JSON to http://<host>:8791, the key in X-Tordetix-Key.
     * A call without a body is a GET, one with a body a POST of that JSON.
     */
    companion object {
        /**
         * Returns the reply. A 409 throws [LiveV2Api.Conflict] with the reply's code, error,
         * current and after; any other non-2xx throws IllegalStateException("Server HTTP <code>: <error>").
         */
        fun call(c: Connection, path: String, body: JSONObject? = null, timeoutMs: Int = 15000): JSONObject {
            val http = URL(base(c.host, 8791) + path).openConnection() as HttpURLConnection
            try {
                http.connectTimeout = 8000
                http.readTimeout = timeoutMs
                http.setRequestProperty("X-Tordetix-Key", c.accessKey)
                http.setRequestProperty("Accept", "application/json")
                if (body != null) {
                    http.requestMethod = "POST"
                    http.doOutput = true
                    http.setRequestProperty("Content-Type", "application/json")
                    http.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                }
                val code = http.responseCode
                val text = (if (code in 200..299) http.inputStream else http.errorStream)
                    ?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
                val j = runCatching { JSONObject(text) }.getOrNull()
                if (code in 200..299) return j ?: error("Server HTTP $code: not JSON")
                val why = j?.optString("error")?.ifBlank { null } ?: j?.optString("message")?.ifBlank { null }
                    ?: text.take(200).ifBlank { http.responseMessage ?: "error" }
                if (code == 409 && j != null) {
                    throw LiveV2Api.Conflict(j.optString("code", "CONFLICT"), why, j.optJSONObject("current"), j.optJSONArray("after"))
                }
                error("Server HTTP $code: $why")
            } finally {
                http.disconnect()
            }
        }

        fun get(c: Connection, path: String): JSONObject = call(c, path)

        fun post(c: Connection, path: String, body: JSONObject): JSONObject = call(c, path, body)

        /** "http://host:port"; a host that already has a scheme or a port keeps it. */
        fun base(host: String, port: Int): String {
            val h = host.trim().trimEnd('/')
            if (h.contains("://")) return h
            return if (Regex(":\\d+$").containsMatchIn(h)) "http://$h" else "http://$h:$port"
        }
    }
}
