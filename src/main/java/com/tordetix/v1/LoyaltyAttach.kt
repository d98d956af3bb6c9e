/*
 * Links an existing loyalty member to the current check through Loyalty.attach and writes the
 * returned record into the member state and the callback; any failure becomes user-facing text in
 * loyaltyMsg.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import kotlin.text.substringAfter

// Attaches the member to the check; the busy flag is cleared either way.
internal suspend fun loyaltyAttach(
    member: JSONObject, checkId: String?,
    memberState: MutableState<JSONObject?>, loyaltyMsg: MutableState<String?>,
    loyaltyBusy: MutableState<Boolean>,
    db: TordetixDb, scope: CoroutineScope,
    onMemberLoaded: (JSONObject) -> Unit,
) {
        try {
            // getLong throws if the member has no "id", and that is handled by the same catch as a
            // server error.
            val prog = Loyalty.attach(member.getLong("id"), db, checkId)
            memberState.value = prog; onMemberLoaded(prog)
        } catch (e: Exception) {
            // A Conflict shows its message, or its code when it has none; other errors keep only
            // the text after the first ": ", so "Error: timeout" shows "timeout".
            loyaltyMsg.value = if (e is LiveV2Api.Conflict) (e.message ?: e.code)
            else (e.message?.substringAfter(": ") ?: "Server not reachable")
        } finally { loyaltyBusy.value = false }
    }
