/*
 * Enrolls a member from just the phone number, passing an empty second value to Loyalty.join, then
 * links the created member to the check through attachLoyalty.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import kotlin.text.substringAfter

internal suspend fun loyaltyJoinByPhone(
    db: TordetixDb, phone: MutableState<String>, checkId: String?,
    scope: CoroutineScope, onMemberLoaded: (JSONObject) -> Unit,
    memberState: MutableState<JSONObject?>, loyaltyMsg: MutableState<String?>,
    loyaltyBusy: MutableState<Boolean>,
) {
            try {
                // The phone is read once, at call time.
                val body = Loyalty.join(db, phone.value, "")
                attachLoyalty(memberState, loyaltyMsg, loyaltyBusy, db, checkId, onMemberLoaded, scope, body)
            } catch (e: Exception) {
                // Busy is cleared only on this failure path; success leaves it to attachLoyalty.
                loyaltyBusy.value = false
                // A Conflict shows its message or code; other errors show the text after ": ", or
                // the unreachable text when there is no message.
                loyaltyMsg.value = if (e is LiveV2Api.Conflict) (e.message ?: e.code)
                else (e.message?.substringAfter(": ") ?: "Server not reachable")
            }
        }
