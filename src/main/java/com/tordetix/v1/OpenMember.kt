/*
 * Loads member id into m, copies its name and phone into the edit fields and resets pts, reason
 * and minus; a failure only sets msg.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal suspend fun openMember(db: TordetixDb, id: Long, m: MutableState<JSONObject?>,
                               name: MutableState<String>, phone: MutableState<String>, pts: MutableState<String>,
                               reason: MutableState<String>, minus: MutableState<Boolean>, msg: MutableState<String>) {
    try {
        val x = Loyalty.member(db, id)
        m.value = x; name.value = x.optString("name"); phone.value = x.optString("phone")
        // These resets happen only after a successful load, so a failed load leaves the previous
        // entries in place.
        pts.value = ""; reason.value = ""; minus.value = false; msg.value = ""
    } catch (e: Exception) { msg.value = when (e) {
        is LiveV2Api.Conflict -> e.message ?: e.code
        else -> e.message?.substringAfter(": ") ?: "Server not reachable"
    } } }
