package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import org.json.JSONObject

/** Joins the loyalty program from the sign-up tablet; shows the server's error on failure. */
private suspend fun rewardsSignupDeviceJoin(
    db: TordetixDb,
    m: JSONObject,
    consent: JSONObject,
    phone: State<String>,
    member: MutableState<JSONObject?>,
    msg: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    // The finally clears busy on success and failure alike.
    try {
        member.value = Loyalty.join(db, phone.value, m.optString("name"), "", consent, "SIGNUP_TABLET")
    } catch (e: Exception) {
        // Conflict shows its message or code; other errors lose any text before the first ": ".
        msg.value = if (e is LiveV2Api.Conflict) e.message ?: e.code
        else e.message?.substringAfter(": ") ?: "Server not reachable"
    } finally { busy.value = false }
}
