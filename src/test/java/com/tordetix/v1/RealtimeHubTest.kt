/*
 * Starts the main station's state server inside the test process and talks to it over plain HTTP
 * on localhost, the way a paired device would. A small helper sends one request and returns the
 * status with the reply parsed as JSON, whatever the status. The single test then checks the
 * health answer and a refused pairing.
 */
package com.tordetix.v1

import androidx.test.core.app.ApplicationProvider
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main station's local state server, as the app starts it (startMainStation): it listens on
 *  RealtimeClient.PORT, answers /health, and refuses an unknown pairing code. */
@RunWith(RobolectricTestRunner::class)
class RealtimeHubTest {
    /**
     * Any reply body must be a JSON object, even for an error status, or the JSONObject
     * constructor throws and the test fails there rather than at its assertion.
     */
    private fun call(method: String, path: String, body: String? = null): Pair<Int, JSONObject> {
        val c = URL("http://127.0.0.1:${RealtimeClient.PORT}$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        // The body is written only when one is given, so the GET to /health goes out with no
        // output stream opened.
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toByteArray()) } }
        val code = c.responseCode
        // HttpURLConnection throws from inputStream on a 4xx or 5xx status, so replies such as the
        // 403 for /pair are read from errorStream instead.
        val text = (if (code in 200..299) c.inputStream else c.errorStream).bufferedReader().use { it.readText() }
        return code to JSONObject(text)
    }

    @Test fun mainStationServesHealthAndRefusesUnknownPairingCode() {
        startMainStation(TordetixDb("tordetix_v1.db", ApplicationProvider.getApplicationContext()))
        val (code, health) = call("GET", "/health")
        assertEquals(200, code)
        assertTrue(health.getBoolean("ok"))
        // Only the status is checked here, but call still parses the refusal's body as JSON.
        assertEquals(403, call("POST", "/pair", JSONObject().put("code", "000000").toString()).first)
    }
}
