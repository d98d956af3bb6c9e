/*
 * Holds the host stand's UI state and makes its calls to the LAN server. The state lives in
 * Compose snapshot holders, so screens reading it recompose when it changes. `day` and `warning`
 * build their connection from the `lan_host` and `lan_key` settings, while `post` gets it from
 * `Loyalty.connection` and adds `station_id` to each body. `seated` sends a reservation or
 * waitlist row to one of two endpoints, depending on its `kind`.
 */
package com.tordetix.v1

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** GET /api/v2/host/day [date]; POSTs under …/host (station_id attached here). */
object HostStand {

    private val openState = mutableStateOf(false)

    private val seatingState = mutableStateOf<JSONObject?>(null)

    /**
     * Holds the total computed by refreshCount.
     */
    private val countState = mutableIntStateOf(0)

    private val warnedState = mutableStateOf("")
    var open: Boolean
        get() = openState.value
        set(value) { openState.value = value }

    /** The party (reservation or waitlist row) being seated; the next table picked on the map seats it. */
    var seating: JSONObject?
        get() = seatingState.value
        set(value) { seatingState.value = value }

    /** The table id whose seating warning was just shown; a second tap on it seats anyway. */
    var warned: String
        get() = warnedState.value
        /**
         * Renamed because the plain setter name would clash with the setWarned(String) function on
         * the JVM.
         */
        @JvmName("putWarned") set(value) { warnedState.value = value }

    /**
     * Fails fast with a readable message when either setting is blank, before any network call.
     */
    fun day(db: TordetixDb, date: String): JSONObject {
        val lanHost = db.setting("lan_host", "").trim()
        val lanKey = db.setting("lan_key", "").trim()
        if (lanHost.isBlank() || lanKey.isBlank()) {
            throw IllegalStateException("Set the server IP and key under LAN / KDS")
        }
        val connection = LocalServerApi.Connection(lanHost, lanKey)
        // A blank date sends a bare /api/v2/host/day with no query string.
        return Loyalty.call(connection, "/api/v2/host/day" + (if (!date.isBlank()) "?date=" + enc(date) else ""))
    }

    /** URL-encodes [s], with spaces as %20. */
    fun enc(s: String): String {
        // Form encoding turns a space into "+" and a literal "+" into "%2B", so the replace only
        // affects spaces: "a b" becomes "a+b" and then "a%20b".
        val encode = URLEncoder.encode(s, "UTF-8")
        return encode.replace("+", "%20")
    }

    fun post(db: TordetixDb, path: String, body: JSONObject): JSONObject {
        val connection = Loyalty.connection(db)
        // Mutates the caller's body object, so station_id is still present on it after the call.
        body.put("station_id", Loyalty.station(db))
        return Loyalty.call(connection, "/api/v2/host/$path", body)
    }

    /** Booked or arrived reservations plus the waiting count. */
    fun refreshCount(d: JSONObject) {
        val set = setOf("BOOKED", "ARRIVED")
        val reservations = d.optJSONArray("reservations") ?: JSONArray()
        val length = reservations.length()
        var count = 0
        for (index in 0 until length) {
            // Rows with any other status, such as SEATED, are not counted.
            if (set.contains(reservations.getJSONObject(index).optString("status"))) {
                count++
            }
        }
        // A missing "waiting" reads as 0, so BOOKED, SEATED and ARRIVED rows with waiting 2 give 2
        // + 2 = 4.
        countState.intValue = d.optInt("waiting") + count
    }

    @Throws(JSONException::class)
    fun seated(db: TordetixDb, tableLabel: String?, row: JSONObject) {
        val id = row.optString("id")
        // Any kind other than "RES" is treated as a waitlist entry.
        if (row.optString("kind") == "RES") {
            val path = "reservations/" + enc(id) + "/status"
            post(db, path, JSONObject().put("status", "SEATED").put("table_label", tableLabel))
            return
        }
        val path = "waitlist/" + enc(id) + "/seated"
        post(db, path, JSONObject().put("table_label", tableLabel))
    }

    /**
     * Same effect as assigning warned.
     */
    fun setWarned(s: String) {
        warnedState.value = s
    }

    /** The server's warning for seating [party] at [tableId], or "" on any failure. */
    fun warning(db: TordetixDb, tableId: String, party: Int, skip: String): String {
        try {
            val lanHost = db.setting("lan_host", "").trim()
            val lanKey = db.setting("lan_key", "").trim()
            if (lanHost.isBlank() || lanKey.isBlank()) {
                throw IllegalStateException("Set the server IP and key under LAN / KDS")
            }
            // The party size goes into the query unencoded as a plain integer, and skip is added
            // only when it is not blank.
            return Loyalty.call(LocalServerApi.Connection(lanHost, lanKey), "/api/v2/host/check?table=" + enc(tableId) + "&party=" + party + (if (skip.isBlank()) "" else "&skip=" + enc(skip))).optString("warning")
        } catch (e: Throwable) {
            return ""
        }
    }
}
