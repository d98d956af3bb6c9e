package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/** Persist name/phone edits. On success the phone of the returned record is
    written back into [phone] and the record itself stored in [m]. */
internal suspend fun loyaltyMembersDialogUpdate(
    db: TordetixDb,
    cur: JSONObject, name: MutableState<String>,
    phone: MutableState<String>,
    m: MutableState<JSONObject?>,
    msg: MutableState<String>,
) {
    try {
        // A record without an "id" makes getLong throw. That error is caught below and shown in
        // msg like a server error.
        val updated = updateLoyaltyMember(cur.getLong("id"), db, name.value, phone.value)
        // The field takes the phone as returned, which may differ from what was typed. optString
        // gives "" if the record has none.
        phone.value = updated.optString("phone")
        m.value = updated; msg.value = "✓ Saved"
    } catch (e: Exception) { msg.value = if (e is LiveV2Api.Conflict) e.message ?: e.code else e.message?.substringAfter(": ") ?: "Server not reachable" }
}
