/*
 * Records a cash payment on a check. It reuses a stored pending intent or builds and stores a new
 * one, begins and completes the payment on the server, then clears the stored intent and refreshes
 * the check, the check list and the status message. The intent is saved under pendingIntentKey(id)
 * before any network call, so an interrupted payment can be retried with the same intent_id.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

suspend fun payCheck(
    pendingRaw: String,
    db: TordetixDb,
    amountCents: Int,
    tenderedCents: Int,
    id: String?,
    conn: LocalServerApi.Connection,
    station: String,
    currentCheck: JSONObject,
    checkState: MutableState<JSONObject?>,
    checksState: MutableState<JSONArray?>,
    messageState: MutableState<String>,
) {
    // A non-blank stored value means a retry, and its amounts take precedence over amountCents and
    // tenderedCents.
    val pending = if (pendingRaw.isNotBlank()) {
        JSONObject(pendingRaw)
    } else {
        val activeEmployee = Employees.current
        JSONObject()
            .put("intent_id", UUID.randomUUID().toString())
            .put("tender", "CASH")
            .put("employee", activeEmployee?.let { Employees.shortName(it) } ?: db.activeShift()?.employee ?: "")
            .put("amount_cents", amountCents)
            .put("tendered_cents", tenderedCents)
            .also { db.setSetting(pendingIntentKey(id!!), it.toString()) }
    }
    try {
        withContext(Dispatchers.IO) {
            Loyalty.beginPayment(currentCheck.getInt("revision"), conn, id!!, station, pending)
        }
        val response = withContext(Dispatchers.IO) {
            Loyalty.completePayment(conn, station, pending)
        }
        // The intent is cleared only after completion succeeds, so a failure before here leaves it
        // stored for a retry.
        db.setSetting(pendingIntentKey(id!!), "")
        checkState.value = response.getJSONObject("check")
        checksState.value = withContext(Dispatchers.IO) { Loyalty.list(conn) }
        // optInt yields 0 when change_cents is missing, which drops the CHANGE DUE part of the
        // message.
        val change = response.getJSONObject("intent").optInt("change_cents")
        messageState.value =
            "Cash ${LiveV2Codec.money(pending.getInt("amount_cents"))} recorded" +
                (if (change > 0) " • CHANGE DUE ${LiveV2Codec.money(change)}" else "") +
                (if (checkState.value?.optString("status") == "PAID") " • CHECK PAID"
                else " • due ${LiveV2Codec.money(checkState.value?.optInt("balance_cents") ?: 0)}")
    } catch (error: LiveV2Api.Conflict) {
        // These conflicts mean the stored intent can no longer be retried, so forget it
        if (error.code in listOf(
                "IDEMPOTENCY_MISMATCH",
                "INTENT_NOT_ACTIVE",
                "AMOUNT_EXCEEDS_BALANCE",
                "CHECK_CLOSED",
                "REVISION_CONFLICT",
                "PAYMENT_IN_PROGRESS"
            )
        ) {
            db.setSetting(pendingIntentKey(id!!), "")
        }
        // The conflict is rethrown whether or not the intent was cleared, so the caller still sees
        // it.
        throw error
    }
}
