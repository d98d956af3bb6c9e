package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Phone lookup: finds the member and hands it to the attach step. A `LOYALTY_NOT_FOUND` conflict sets [notFound]
 *  instead of showing an error message. */
suspend fun customerLoyaltyLook(
    db: TordetixDb, phone: MutableState<String>, checkId: String?, scope: CoroutineScope,
    onMember: (JSONObject) -> Unit, member: MutableState<JSONObject?>, msg: MutableState<String?>,
    busy: MutableState<Boolean>, notFound: MutableState<Boolean>,
) {
    // On success, busy is handed to Offers.loyaltyAttach and not cleared here; only the failure
    // path below clears it.
    try { val m = withContext(Dispatchers.IO) { Loyalty.find(db, phone.value) }; Offers.loyaltyAttach(member, msg, busy, db, checkId, onMember, scope, m) }
    catch (e: Exception) { busy.value = false
        // Not-found sets notFound and leaves msg unchanged. Other conflicts show their message, or
        // their code when the message is null.
        if ((e as? LiveV2Api.Conflict)?.code == "LOYALTY_NOT_FOUND") notFound.value = true
        else msg.value = (if (e is LiveV2Api.Conflict) (e.message ?: e.code) else (e.message?.substringAfter(": ", e.message!!) ?: "Server not reachable")) } }
