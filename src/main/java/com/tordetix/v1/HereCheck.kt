package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// State and server calls of the HERE feature.
object HereCheck {
    /**
     * This stays off until a refresh reads the server setting as true.
     */
    var on by mutableStateOf(false)
    var asks by mutableStateOf<List<JSONObject>>(emptyList())
    var rotateUrl by mutableStateOf("")

    // Reads the "here" flag from the server settings; failures leave the state unchanged.
    suspend fun refresh(db: TordetixDb) {
        // A failed or null settings read returns here and keeps the previous value.
        val s = runCatching { withContext(Dispatchers.IO) { Loyalty.settings(db) } }.getOrNull() ?: return
        // A missing "here" key reads as false and turns the feature off.
        on = s.optBoolean("here")
    }

    // Posts this station's answer to a HERE request and returns the server's reply.
    fun answer(db: TordetixDb, id: Int, ok: Boolean, checkId: String): JSONObject {
        val host = db.setting("lan_host", "").trim()
        val key = db.setting("lan_key", "").trim()
        // A host or key that is blank after trimming throws before any request is built.
        if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
        val conn = LocalServerApi.Connection(host, key)
        // The station name falls back to "Station 1", and the employee is sent empty when no one
        // is signed in.
        return Loyalty.call(conn, "/api/v2/onepass/here/answer", JSONObject()
            .put("id", id).put("ok", ok).put("check_id", checkId)
            .put("station_id", db.setting("station_name", "Station 1"))
            .put("employee", Employees.current?.name ?: ""))
    }

    // Reports this station's check state to the HERE endpoint.
    fun beat(db: TordetixDb, checkId: String, open: Boolean, pay: Boolean, dueCents: Long, memberId: Long): JSONObject {
        val host = db.setting("lan_host", "").trim()
        val key = db.setting("lan_key", "").trim()
        if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
        val conn = LocalServerApi.Connection(host, key)
        return Loyalty.call(conn, "/api/v2/onepass/here", JSONObject()
            .put("station_id", db.setting("station_name", "Station 1"))
            .put("check_id", checkId).put("open", open)
            .put("pay", pay).put("due_cents", dueCents).put("member_id", memberId))
    }
}
