/*
 * Saves a future order in two ways. The first saveFutureOrder sends the editor's fields to the
 * check's future endpoint. The second stores the open ticket as a live check and then resets the
 * register for a new order. FutureOrderDialogSave wraps the first in a coroutine block and uses
 * cast() to pass untyped states on as the types it declares. Each save clears its own busy or
 * sending flag in finally, whatever the outcome.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.text.toIntOrNull
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import java.util.Calendar

internal suspend fun saveFutureOrder(
    db: TordetixDb,
    check: JSONObject,
    deposit: Long,
    savedCheck: MutableState<JSONObject?>,
    pin: MutableState<String?>,
    noteAuthorized: String,
    days: List<Calendar>,
    day: MutableState<Int>,
    hour: MutableState<Int>,
    minute: MutableState<Int>,
    pm: MutableState<Boolean>,
    kind: MutableState<String>,
    name: MutableState<String>,
    phone: MutableState<String>,
    address: MutableState<String>,
    notes: MutableState<String>,
    email: MutableState<String>,
    requestId: MutableState<String>,
    depositMode: MutableState<String>,
    depositAuthorizedBy: MutableState<String>,
    depositInput: MutableState<String>,
    err: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        val payload = JSONObject()
        // "at" and "label" are both computed from the same day, hour, minute and pm values, so the
        // label always describes the stored time.
        payload.put("at", timeOf(days, day.value, hour.value, minute.value, pm.value)).put("label", fWhen(timeOf(days, day.value, hour.value, minute.value, pm.value))).put("kind", kind.value).put("name", name.value).put("phone", phone.value).put("address", address.value).put("notes", notes.value).put("email", email.value).put("request_id", requestId.value)
        // A blank approver adds no authorized_by key.
        if (noteAuthorized.isNotBlank()) payload.put("authorized_by", noteAuthorized)
        // In "$" or "%" mode, put replaces any authorized_by set above with the deposit approver.
        // Any other mode sends no deposit field.
        if (depositMode.value == "$") payload.put("deposit_cents", deposit).put("authorized_by", depositAuthorizedBy.value)
        // Non-numeric input sends 0; a fraction goes to the nearest whole percent ("12.5" sends 13).
        if (depositMode.value == "%") payload.put("deposit_pct", Math.round(depositInput.value.toDoubleOrNull() ?: 0.0).toInt()).put("authorized_by", depositAuthorizedBy.value)
        // The request runs on the IO dispatcher, and station_id is added to the payload first. A
        // check without "id", a null reply or a reply without "check" throws, and the general
        // catch reports it as "Not saved: …".
        val resultJson = withContext(Dispatchers.IO) { Loyalty.call(Loyalty.connection(db), "/api/v2/checks/${check.getString("id")}/future", payload.put("station_id", Loyalty.station(db))) }!!
        savedCheck.value = resultJson.getJSONObject("check")
    } catch (conflict: LiveV2Api.Conflict) {
        // An AUTHORIZATION_REQUIRED conflict sets pin to "SAVE" and leaves err untouched. Any
        // other conflict shows its message, or "Not saved" when the message is null.
        if (conflict.code == "AUTHORIZATION_REQUIRED") pin.value = "SAVE" else err.value = conflict.message ?: "Not saved"
    } catch (e: Exception) {
        err.value = "Not saved: ${e.message}"
    } finally {
        // Runs on success and on every error, so busy is cleared whether or not the save went
        // through.
        busy.value = false
    }
}

/**
 * The editor's save as its Save ([FutureOrderSaveAction]) and manager-PIN ([FutureOrderSubmitAction]) actions
 * launch it: [saveFutureOrder] on [check], its states in that function's order, [approver] who allowed it.
 */
@Suppress("UNCHECKED_CAST")
fun FutureOrderDialogSave(approver: String, deposit: Long, days: List<Calendar>, day: MutableState<*>, hour: MutableState<*>,
    minute: MutableState<*>, pm: MutableState<*>, kind: MutableState<*>, name: MutableState<*>, phone: MutableState<*>,
    address: MutableState<*>, notes: MutableState<*>, email: MutableState<*>, requestId: MutableState<*>, depMode: MutableState<*>,
    depBy: MutableState<*>, depValue: MutableState<*>, db: TordetixDb, check: JSONObject?, saved: MutableState<*>,
    pin: MutableState<*>, msg: MutableState<*>, busy: MutableState<*>): suspend CoroutineScope.() -> Unit = {
    saveFutureOrder(db, check!!, deposit, saved.cast(), pin.cast(), approver, days, day.cast(), hour.cast(), minute.cast(), pm.cast(),
        kind.cast(), name.cast(), phone.cast(), address.cast(), notes.cast(), email.cast(), requestId.cast(), depMode.cast(),
        depBy.cast(), depValue.cast(), msg.cast(), busy.cast())
}

/** A state handed on under the type its taker declares. */
@Suppress("UNCHECKED_CAST")
fun <T> MutableState<*>.cast() = this as MutableState<T>

/**
 * Works from the register's own ticket and order states, not the editor's fields.
 */
internal suspend fun saveFutureOrder(
    db: TordetixDb,
    ticket: SnapshotStateList<Line>,
    menu: SnapshotStateList<MenuItem>,
    posState: PosState,
    partialPayments: Ref.ObjectRef<List<Pair<String, Double>>>,
    scope: CoroutineScope,
    loyaltyJob: Array<Job?>,
    liveCheck: MutableState<JSONObject?>,
    orderInfo: MutableState<OrderInfo>,
    orderNote: MutableState<String>,
    orderTakenBy: MutableState<String>,
    taxExempt: MutableState<Boolean>,
    checkoutStage: MutableState<String>,
    needsOrderType: MutableState<Boolean>,
    selected: MutableState<Line?>,
    quantityDigits: MutableState<String>,
    activeOpenId: MutableState<String?>,
    loyaltyMember: MutableState<JSONObject?>,
    orderNo: MutableState<String>,
    status: MutableState<String>,
    workspace: MutableState<String>,
    category: MutableState<String>,
    banner: MutableState<String>,
    homeVisible: MutableState<Boolean>,
    isSending: MutableState<Boolean>
) {
    try {
        // ticket.toList() passes a snapshot copy, so the IO work never reads the live list while
        // the UI changes it.
        val saved = withContext(Dispatchers.IO) { saveLiveCheck(
            db, liveCheck.value, liveInfo(orderInfo, orderNote, orderTakenBy, db), ticket.toList(), taxExempt.value
        ) }
        // The register is reset only after the save returns. If the save throws, the ticket and
        // order stay as they were.
        posScreenNewOrder(
            orderTakenBy, posState, db, partialPayments, ticket, checkoutStage, taxExempt, needsOrderType, orderInfo,
            selected, quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status,
            workspace, category
        )
        banner.value = ""
        // The saved check is handed to FutureUi.edit.
        FutureUi.edit = saved
    } catch (error: Exception) {
        // Cancellation is rethrown, so a cancelled coroutine stops and is not handled as a failed
        // save.
        if (error is CancellationException) throw error
        // When cloudDown returns true the error is treated as handled. Only otherwise does
        // liveFailure receive it, tagged "SAVE".
        if (!cloudDown(liveCheck, ticket, partialPayments, activeOpenId, orderNo, banner, error)) {
            liveFailure(
                posState, db, partialPayments, ticket, orderTakenBy, checkoutStage, taxExempt, needsOrderType, orderInfo,
                selected, quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status,
                workspace, category, homeVisible, banner, scope, menu, loyaltyJob, "SAVE", error
            )
        }
    } finally {
        // isSending is cleared after success, failure or cancellation.
        isSending.value = false
    }
}
