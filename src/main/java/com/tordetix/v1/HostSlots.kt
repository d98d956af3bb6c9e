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

/** The free slots of [date] for the phone book ([fetchHostSlots]). */
internal fun fetchPhoneBook(db: TordetixDb, date: LocalDate, party: MutableIntState): JSONArray = fetchHostSlots(db, date, party)

/** Slots as rows of text: when (ms), its time label and whether it has room. */
internal fun rows(slots: JSONArray): List<List<String?>> =
    arr(slots).map { listOf(it.optString("at"), it.optString("time_label"), it.optBoolean("ok").toString()) }
