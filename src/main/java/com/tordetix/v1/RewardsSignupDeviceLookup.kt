/*
 * Looks up a loyalty member by phone on the IO dispatcher and moves the signup flow forward by
 * writing the caller's state holders. A found member leads to MEMBER. A LOYALTY_NOT_FOUND conflict
 * joins the phone straight away when the config's quick block is ready, and otherwise opens FORM.
 * Any other failure only sets msg.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun rewardsSignupDeviceLookup(
    db: TordetixDb,
    c: JSONObject?,
    phone: MutableState<String>,
    member: MutableState<JSONObject?>,
    step: MutableState<String>,
    msg: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    fun errText(e: Throwable): String {
        if (e is LiveV2Api.Conflict) {
            return e.message ?: e.code
        }
        val m = e.message ?: "Server not reachable"
        // Keeps the text after the first ": ", so "X: timeout" becomes "timeout"; a message
        // without that separator stays whole.
        return m.substringAfter(": ", m)
    }
    try {
        try {
            val found = withContext(Dispatchers.IO) { Loyalty.find(db, phone.value) }
            member.value = found
            step.value = "MEMBER"
        } catch (e: Exception) {
            if ((e as? LiveV2Api.Conflict)?.code != "LOYALTY_NOT_FOUND") {
                msg.value = errText(e)
                return
            }
            if (c?.optJSONObject("quick")?.optBoolean("ready") == true) {
                try {
                    member.value = Loyalty.join(db, phone.value, "", "", null, "SIGNUP_TABLET")
                    step.value = "DONE"
                } catch (joinError: Exception) {
                    msg.value = errText(joinError)
                }
            } else {
                step.value = "FORM"
            }
        }
    } finally {
        busy.value = false
    }
}
