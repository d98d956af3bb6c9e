package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import java.time.LocalDate
import org.json.JSONArray

internal fun fetchHostSlots(
    db: TordetixDb,
    date: LocalDate,
    party: MutableIntState,
): JSONArray {
    val host = db.getTrimmedSetting("lan_host", "")
    val key = db.getTrimmedSetting("lan_key", "")
    // Throws IllegalStateException before any request if either setting is blank.
    check(host.isNotBlank() && key.isNotBlank()) {
        "Set the server IP and key under LAN / KDS"
    }
    val response = Loyalty.call(
        LocalServerApi.Connection(host, key),
        "/api/v2/host/slots?date=${HostStand.enc(date.toString())}&party=${party.intValue}"
    )
    // A response without "slots" yields an empty array, never null.
    return response.optJSONArray("slots") ?: JSONArray()
}
