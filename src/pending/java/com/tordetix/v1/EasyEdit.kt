package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject

object EasyEdit {

    /**
     * This is Compose state, so readers recompose whenever it is reassigned.
     */
    var saved by mutableStateOf(0)

    /** Fetches the easy-edit menu view from the LAN server.
     *  Throws IllegalStateException when the server host or key is not set. */
    fun view(db: TordetixDb): JSONObject {
        val host = db.getTrimmedSetting("lan_host", "")
        val key = db.getTrimmedSetting("lan_key", "")
        // Values are trimmed first, so whitespace-only settings count as unset. Both are needed to
        // open a connection.
        if (host.isBlank() || key.isBlank()) {
            throw IllegalStateException("Set the server IP and key under LAN / KDS")
        }
        val conn = LocalServerApi.Connection(host, key)
        return Loyalty.call(conn, "/api/v2/menu/easy")
    }

}
