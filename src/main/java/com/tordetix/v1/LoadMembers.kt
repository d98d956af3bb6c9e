/*
 * Stores Loyalty.members for the query text in data, or writes the failure's text into msg.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal suspend fun loadMembers(db: TordetixDb, msg: MutableState<String>, q: MutableState<String>,
                                data: MutableState<JSONObject?>) { msg.value = ""
    try { data.value = Loyalty.members(db, q.value) }
    catch (e: Exception) { msg.value = when (e) {
        is LiveV2Api.Conflict -> e.message ?: e.code
        else -> e.message?.substringAfter(": ") ?: "Server not reachable"
    } } }
