/*
 * Enrolls a new loyalty member from the join form's phone, name and birthday plus the consent
 * record, then passes the created member to attachLoyalty so it is linked to the check and
 * published to state.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import kotlin.text.substringAfter

internal suspend fun loyaltyJoin(
    db: TordetixDb, consent: JSONObject, joinPhone: MutableState<String>,
    joinName: MutableState<String>, joinBday: MutableState<String>, checkId: String?,
    scope: CoroutineScope, onMemberLoaded: (JSONObject) -> Unit,
    memberState: MutableState<JSONObject?>, loyaltyMsg: MutableState<String?>,
    loyaltyBusy: MutableState<Boolean>,
) {
        try {
            // The form values are read once here, so edits made while the request runs are not
            // sent.
            val body = Loyalty.join(db, joinPhone.value, joinName.value, joinBday.value,
                consent, "CUSTOMER_DISPLAY")
            attachLoyalty(memberState, loyaltyMsg, loyaltyBusy, db, checkId, onMemberLoaded, scope, body)
        } catch (e: Exception) {
            // Busy is cleared here only on failure; on success it is left as attachLoyalty sets
            // it.
            loyaltyBusy.value = false
            // Same mapping as loyaltyAttach: Conflict message or code, otherwise the text after ":
            // ".
            loyaltyMsg.value = if (e is LiveV2Api.Conflict) (e.message ?: e.code)
            else (e.message?.substringAfter(": ") ?: "Server not reachable")
        }
    }
