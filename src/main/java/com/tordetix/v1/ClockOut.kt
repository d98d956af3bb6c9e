package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Shared clock-out flow.
 */
object ClockOut {
    /** State of a blocked clock-out. */
    class Blocked(val pin: String, val message: String, val tables: List<String>, val servers: List<Pair<Int, String>>)
    /**
     * Compose state, so the UI redraws when it is set. Null means no clock-out is blocked.
     */
    var blocked by mutableStateOf<Blocked?>(null)
    val bg = CoroutineScope(Dispatchers.IO)

    /** This employee's open checks from the server as "label  •  $balance" lines.
     *  Empty when nobody is signed in or the request fails. */
    suspend fun mine(db: TordetixDb): List<String> = withContext(Dispatchers.IO) {
        /**
         * Without a token, returns an empty list without touching the network.
         */
        Staff.token ?: return@withContext emptyList()
        runCatching {
            val host = db.setting("lan_host", "").trim(); val key = db.setting("lan_key", "").trim()
            check(host.isNotBlank() && key.isNotBlank()) { "Set the server IP and key under LAN / KDS" }
            // Missing connection settings or a missing "checks" array throw, which yields an empty
            // list. A balance_cents of 1250 shows "$12.50", and Locale.US keeps the decimal point.
            val a = Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/fs/mine").getJSONArray("checks")
            (0 until a.length()).map { i -> a.getJSONObject(i).let { "${it.optString("label")}  •  ${"$%.2f".format(Locale.US, it.optInt("balance_cents") / 100.0)}" } }
        }.getOrDefault(emptyList())
    }

    /** Fire-and-forget POST to /api/v2/fs/<what> for this station. */
    fun post(db: TordetixDb, what: String) {
        // Errors are swallowed, so the caller never learns whether the POST arrived.
        bg.launch {
            runCatching {
                Loyalty.call(Loyalty.connection(db), "/api/v2/fs/$what",
                    JSONObject().put("station_id", Loyalty.station(db)))
            }
        }
    }
}
