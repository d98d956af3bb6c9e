/*
 * Pairs this device with the LAN server by posting the entered code, station name, device kind and
 * replace flag, then keeps the token the server returns. The HTTP exchange runs on the IO
 * dispatcher. On success the token, host and enabled flag go into both the Compose states and the
 * stored settings. A name conflict is reported through replaceAskState instead of a plain error,
 * and each handled outcome ends up as a message in feedbackState.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// POST /api/devices/pair → токен устройства.
    suspend fun pairWithServer(
        db: TordetixDb,
        replace: Boolean,
        hostState: MutableState<String>,
        codeState: MutableState<String>,
        keyState: MutableState<String>,
        enabledState: MutableState<Boolean>,
        replaceAskState: MutableState<String>,
        feedbackState: MutableState<String>,
    ) {
        feedbackState.value = try {
            val token = withContext(Dispatchers.IO) {
                val host = hostState.value
                val code = codeState.value
                // A blank stored station name falls back to Station 1 before it is sent.
                var name = db.setting("station_name", "")
                if (name.isBlank()) name = "Station 1"
                // The kind sent depends on whether handheld mode is on in the database.
                val kind = if (Handheld.isOn(db)) "HANDHELD" else "REGISTER"
                val conn = (URL("${Loyalty.base(host, 8791)}/api/devices/pair")
                    .openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    setRequestProperty("Content-Type", "application/json")
                    // Timeouts are in milliseconds: 10 s to connect and 15 s to read; doOutput
                    // enables the request body.
                    connectTimeout = 10000; readTimeout = 15000; doOutput = true
                }
                // The finally block disconnects on every path, including the throws below.
                try {
                    conn.outputStream.use { os ->
                        os.write(JSONObject().put("code", code).put("name", name)
                            .put("kind", kind).put("replace", replace).toString().toByteArray(Charsets.UTF_8))
                    }
                    val http = conn.responseCode
                    // Non-2xx replies carry their body on the error stream, which can be null; the
                    // body then defaults to an empty object.
                    val stream = if (http in 200..299) conn.inputStream else conn.errorStream
                    val body = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: "{}"
                    // An unparsable body becomes an empty object, so the checks below fall back to
                    // generic text; for example, a 500 with an HTML body yields Pairing failed
                    // (HTTP 500).
                    val json = try { JSONObject(body) } catch (_: Exception) { JSONObject() }
                    // The name_taken case is checked before the generic failure so that it reaches
                    // its own catch branch.
                    if (http !in 200..299 && json.optBoolean("name_taken")) {
                        throw LocalServerApi.NameTaken(json.optString("name", name), json.optString("error"))
                    }
                    if (http !in 200..299) error(json.optString("error", "Pairing failed (HTTP ${conn.responseCode})"))
                    // A 2xx reply without a token makes getString throw, which the generic catch
                    // reports.
                    json.getString("token")
                } finally { conn.disconnect() }
            }
            // Успех: сохраняем ключ и хост, включаем режим LAN, код сбрасываем.
            keyState.value = token
            enabledState.value = true
            codeState.value = ""
            db.setSetting("lan_enabled", "true")
            db.setSetting("lan_host", hostState.value)
            db.setSetting("lan_key", token)
            CloudPairing.version++
            "PAIRED - this register is connected to the server"
        } catch (nt: LocalServerApi.NameTaken) {
            // Имя уже занято другим устройством — запоминаем его для вопроса о замене.
            replaceAskState.value = nt.oldName.orEmpty()
            "Not paired yet: ${nt.oldName} is already used by another device"
        } catch (e: Exception) { "Not paired: ${e.message}" }
    }
