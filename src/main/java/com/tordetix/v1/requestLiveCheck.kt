/*
 * Asks the server to create a live-check with a fresh random id and an empty line list, and
 * returns the JSON from Loyalty.request.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

// Создаёт на сервере пустой live-check с номером заказа для станции.
fun requestLiveCheck(conn: LocalServerApi.Connection, station: String, newNumberState: MutableState<String>): JSONObject {
        // Whitespace around the number is trimmed; an empty number is still sent.
        val orderNo = newNumberState.value.trim()
        return Loyalty.request(conn, "/api/v1/live-checks", JSONObject()
            .put("id", UUID.randomUUID().toString())
            .put("station_id", station)
            .put("order_no", orderNo)
            .put("lines", JSONArray()))
    }
