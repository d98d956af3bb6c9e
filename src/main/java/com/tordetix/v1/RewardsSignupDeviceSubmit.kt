package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/** Enrols the phone number under the name from [signupForm] and the given birthday.
 *  A failure shows its message instead; busy is cleared either way. */
suspend fun submitRewardsSignup(
    db: TordetixDb,
    signupForm: JSONObject,
    birthday: String,
    phone: MutableState<String>,
    member: MutableState<JSONObject?>,
    msg: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        // member is set only if the join returns; on a throw it keeps its old value.
        member.value = Loyalty.join(db, phone.value, signupForm.optString("name"), birthday)
    } catch (e: Exception) {
        // Keeps the text after the first ": ", so "HTTP 400: Bad phone" shows "Bad phone". A
        // message without ": " is shown whole.
        msg.value = when (e) {
            is LiveV2Api.Conflict -> e.message ?: e.code
            else -> e.message?.substringAfter(": ", e.message ?: "") ?: "Server not reachable"
        }
    } finally { busy.value = false }
}
