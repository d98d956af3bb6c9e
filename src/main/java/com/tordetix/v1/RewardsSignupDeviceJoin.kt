package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import org.json.JSONObject

/** Joins the loyalty program from the sign-up tablet; shows the server's error on failure. */
internal suspend fun rewardsSignupDeviceJoin(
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

/** Self-serve enrol, stamped `SIGNUP_TABLET`. The consent is only sent when texts are
 *  allowed. On success the step moves to DONE; a failure shows its message instead. */
suspend fun joinRewardsSignupDevice(
    db: TordetixDb,
    consent: JSONObject?,
    phone: MutableState<String>,
    name: MutableState<String>,
    birthday: MutableState<String>,
    textsOk: MutableState<Boolean>,
    member: MutableState<JSONObject?>,
    step: MutableState<String>,
    msg: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        // The consent is sent only when it exists and texts are allowed; otherwise null is sent.
        member.value = Loyalty.join(db, phone.value, name.value, birthday.value,
            if (consent != null && textsOk.value) consent else null, "SIGNUP_TABLET")
        // Reached only after a successful join, so a failure leaves the step unchanged.
        step.value = "DONE"
    } catch (e: Exception) {
        // Other errors use the same message rule as submitRewardsSignup.
        msg.value = when (e) {
            // A conflict shows its own message, or its code when it has none.
            is LiveV2Api.Conflict -> e.message ?: e.code
            else -> e.message?.substringAfter(": ", e.message ?: "") ?: "Server not reachable"
        }
    } finally { busy.value = false }
}
