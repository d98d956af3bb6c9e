/*
 * Keeps shared, observable state for the future orders screen and offers a single-order fetch from
 * the local server plus a check for parked orders.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject

object FutureUi {
    var open: ((org.json.JSONObject?) -> Unit)? = null
    var edit by mutableStateOf<org.json.JSONObject?>(null)
    var list by mutableStateOf(false)
    var tomorrow by mutableStateOf(0)
    /** The future orders panel's list ([AppInfo.FutureOrdersHost]), which its rows' steps load again. */
    val rows = mutableStateOf<Any?>(emptyList<JSONObject>())

    // Fetch one future order from the local server.
    fun get(db: TordetixDb, id: String): JSONObject {
        val api = Loyalty
        val host = db.getTrimmedSetting("lan_host", "")
        val key = db.getTrimmedSetting("lan_key", "")
        if (host.isBlank() || key.isBlank()) throw IllegalStateException("Set the server IP and key under LAN / KDS")
        // Same settings check as the list fetch, so a blank host or key throws before any request.
        return api.get(LocalServerApi.Connection(host, key), id)
    }

    /**
     * True only when info.future.state equals PARKED; a null order or any missing level yields
     * false.
     */
    fun parked(o: org.json.JSONObject?): Boolean = o?.optJSONObject("info")?.optJSONObject("future")?.optString("state") == "PARKED"
}
