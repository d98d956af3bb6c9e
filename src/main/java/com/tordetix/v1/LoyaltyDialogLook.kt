package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/** Look the phone entered in [phone] up. A miss sets [notFound]; any other
    failure is reported via [msg]. */
internal suspend fun loyaltyDialogLook(
    phone: MutableState<String>,
    found: MutableState<JSONObject?>,
    notFound: MutableState<Boolean>,
    msg: MutableState<String>,
    busy: MutableState<Boolean>,
    db: TordetixDb,
) {
    try {
        // Only a successful lookup overwrites found. On any failure found keeps its previous
        // value, so clear it before the call if a stale result shouldn't linger.
        found.value = Loyalty.find(db, phone.value)
    } catch (e: Exception) {
        // LOYALTY_NOT_FOUND is a normal answer here, shown as not found rather than as an error.
        if ((e as? LiveV2Api.Conflict)?.code == "LOYALTY_NOT_FOUND") notFound.value = true
        else msg.value = if (e is LiveV2Api.Conflict) e.message ?: e.code
            else e.message?.substringAfter(": ") ?: "Server not reachable"
    } finally { busy.value = false }
}
