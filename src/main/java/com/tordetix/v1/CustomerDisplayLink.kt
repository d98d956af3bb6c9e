/*
 * Routes customer-display requests either to the LAN server through Loyalty.call or to the store
 * hub through StoreHub.display. Each public call hands both options as lambdas to
 * StoreHub.cloudOrHub, which picks one; registers always uses the LAN server. Every suspend call
 * moves to Dispatchers.IO first, so callers may invoke it from the main thread.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** LAN server and store-hub calls behind the customer display. */
object CustomerDisplayLink {
    /**
     * Backed by Compose state, so composables that read it recompose when it is assigned.
     */
    var deviceFor: String by mutableStateOf("")

    /**
     * Throws IllegalStateException if either setting is blank, so a LAN request fails before any
     * network call is made.
     */
    internal fun conn(db: TordetixDb): LocalServerApi.Connection {
        val host = db.setting("lan_host", "")
        val key = db.setting("lan_key", "")
        if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
        return LocalServerApi.Connection(host, key)
    }
    
    /**
     * Base hub payload; callers add further fields with put before sending it.
     */
    internal fun hub(op: String, station: String) = JSONObject()
        .put("op", op)
        .put("station", station)

    /** Display state of every register on the LAN server. */
    suspend fun registers(db: TordetixDb): JSONObject = withContext(Dispatchers.IO) {
        Loyalty.call(conn(db), "/api/v2/display")
    }

    suspend fun state(db: TordetixDb, station: String): JSONObject = withContext(Dispatchers.IO) {
        StoreHub.cloudOrHub(
            db,
            {
                Loyalty.call(conn(db), "/api/v2/display/state?station=" + URLEncoder.encode(station, "UTF-8"))
            },
            {
                StoreHub.display(db, hub("state", station))
            }
        )
    }

    suspend fun publish(db: TordetixDb, state: JSONObject): JSONObject = withContext(Dispatchers.IO) {
        StoreHub.cloudOrHub(
            db,
            {
                Loyalty.call(conn(db), "/api/v2/display/publish", state)
            },
            {
                // JSONObject.put changes the caller's object in place, so the caller's state also
                // carries op afterwards.
                StoreHub.display(db, state.put("op", "publish"))
            }
        )
    }

    suspend fun actions(db: TordetixDb, after: Int): JSONObject = withContext(Dispatchers.IO) {
        StoreHub.cloudOrHub(
            db,
            {
                val config = conn(db)
                // Falls back to "Station 1" both when the setting is missing and when it is stored
                // blank.
                val station = db.setting("station_name", "Station 1").ifBlank { "Station 1" }
                Loyalty.call(
                    config,
                    "/api/v2/display/actions?station=" + URLEncoder.encode(station, "UTF-8") + "&after=" + after,
                )
            },
            {
                // Uses the same station fallback as the LAN branch, so both paths ask about the
                // same station.
                StoreHub.display(db, hub("actions", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
                    .put("after", after))
            }
        )
    }

    suspend fun tap(
        db: TordetixDb,
        station: String,
        actionId: String,
        kind: String,
        data: JSONObject,
    ): JSONObject = withContext(Dispatchers.IO) {
        StoreHub.cloudOrHub(
            db,
            {
                Loyalty.call(
                    conn(db),
                    "/api/v2/display/actions",
                    JSONObject()
                        .put("station", station)
                        .put("action_id", actionId)
                        .put("kind", kind)
                        .put("data", data),
                )
            },
            {
                StoreHub.display(db, hub("tap", station)
                    .put("action_id", actionId)
                    .put("kind", kind)
                    .put("data", data))
            }
        )
    }
}
