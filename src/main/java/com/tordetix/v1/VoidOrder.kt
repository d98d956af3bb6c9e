/*
 * Voids a live check on the store server and starts a fresh order, in a handheld form taking
 * HandheldState and a POS form taking each screen state separately. Both call Loyalty.voidCheck on
 * Dispatchers.IO with the check's id, revision, station and a who record. Both then write a
 * banner, reset to a new order on success or hand the error to a failure routine, and clear the
 * busy flag in finally. posScreenLiveVoidOrder sets isSending, casts its star-projected arguments
 * and launches the POS form. The POS form also queues a kitchen VOID chit when the reply carries a
 * batch.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The handheld path always asks Staff.approver("VOID_ITEM"), even for "Cleared before sending".
 */
suspend fun voidOrder(
    state: HandheldState, reason: String, db: TordetixDb,
    c: JSONObject, defaultType: String,
) {
    try {
        // The reason and the approver of VOID_ITEM go with the void.
        val r = withContext(Dispatchers.IO) {
            Loyalty.voidCheck(
                Loyalty.connection(db), c.getString("id"), Loyalty.station(db),
                c.getInt("revision"), Loyalty.who(db, reason, Staff.approver("VOID_ITEM")), true,
            )
        }
        // " • kitchen told" is added only when the server reply contains a "batch" object.
        state.banner = "✓ Order #${r.getJSONObject("check").optString("order_no")} VOIDED • reason: $reason" +
            (if (r.optJSONObject("batch") != null) " • kitchen told" else "")
        // The reset runs only after a successful void; on any exception the current order stays as
        // it is.
        newOrder(state, defaultType)
    } catch (e: Exception) {
        // Exceptions from the server call and from reading the reply, such as a missing "check",
        // all end up here under the "VOID" label.
        failed(state, "VOID", e)
    } finally { state.busy = false }
}

private suspend fun voidOrder(db: TordetixDb, menu: androidx.compose.runtime.snapshots.SnapshotStateList<MenuItem>, reason: String, c: JSONObject, orderInfo: MutableState<OrderInfo>, banner: MutableState<String>, posState: PosState, partialPayments: Ref.ObjectRef<List<Pair<String, Double>>>, ticket: androidx.compose.runtime.snapshots.SnapshotStateList<Line>, orderTakenBy: MutableState<String>, checkoutStage: MutableState<String>, taxExempt: MutableState<Boolean>, needsOrderType: MutableState<Boolean>, selected: MutableState<Line?>, quantityDigits: MutableState<String>, activeOpenId: MutableState<String?>, liveCheck: MutableState<JSONObject?>, loyaltyMember: MutableState<JSONObject?>, orderNote: MutableState<String>, orderNo: MutableState<String>, status: MutableState<String>, workspace: MutableState<String>, category: MutableState<String>, homeVisible: MutableState<Boolean>, scope: CoroutineScope, loyaltyJob: Array<Job?>, isSending: MutableState<Boolean>) {
    try {
        // Orders cleared before sending are voided without an approver
        val voided = withContext(Dispatchers.IO) {
            // c.getString and c.getInt throw JSONException when "id" or "revision" is absent,
            // which lands in the outer catch before anything is voided.
            Loyalty.voidCheck(
                Loyalty.connection(db), c.getString("id"), Loyalty.station(db),
                c.getInt("revision"), Loyalty.who(db, reason, if (reason == "Cleared before sending") "" else Staff.approver("VOID_ITEM")),
                false
            )
        }
        // A returned batch gets a VOID ticket for the kitchen
        val chitNote = try {
            // Any exception while building or queueing the chit becomes note text, so the void
            // still counts as done and the new order still starts.
            val voidBatch = voided.optJSONObject("batch")
            // With no batch the note is empty and adds nothing to the banner.
            if (voidBatch == null) ""
            else {
                // Menu items keyed by id, handed to LivePrintQueue.enqueue with the reply.
                val menuById = menu.associateBy { it.id }
                val current = orderInfo.value as OrderInfo
                // The order note is encoded with "VOID ORDER — reason" as its header.
                val address = encodeOrderNote(current, "VOID ORDER — $reason")
                val currentShift = db.activeShift()
                // Without an active shift the chit names "Cashier".
                val cashierName = currentShift?.employee ?: "Cashier"
                val setup = kitchenSetup(db)
                // ifBlank also replaces a stored blank name with "Station 1".
                val station = db.setting("station_name", "Station 1").ifBlank { "Station 1" }
                val chit = LivePrintQueue.enqueue(
                    db, voided, menuById, address,
                    cashierName, false, setup, station
                )
                chit.note
            }
        } catch (e: Exception) {
            "VOID ticket not printed: " + e.message
        }
        val vc = voided.getJSONObject("check")
        // With a batch and note "N" the tail is " • kitchen told • N". With no batch and a blank
        // note it is "".
        val tail =
            (if (voided.optJSONObject("batch") != null) " • kitchen told" else "") +
            (if (chitNote.isNotBlank()) " • " + chitNote else "")
        banner.value = "Order #" + vc.optString("order_no") + " VOIDED • reason: " + reason + tail
        // New order automatically
        newOrder(orderTakenBy, posState, db, partialPayments, ticket, checkoutStage, taxExempt, needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status, workspace, category)
    } catch (e: Exception) {
        // liveFailure receives the full screen state together with the "VOID" label.
        liveFailure(posState, db, partialPayments, ticket, orderTakenBy, checkoutStage, taxExempt, needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status, workspace, category, homeVisible, banner, scope, menu, loyaltyJob, "VOID", e)
    } finally {
        // This runs on every outcome and undoes the true set by posScreenLiveVoidOrder.
        isSending.value = false
    }
}

/**
 * VOID of the whole live check ([VoidOrderCallback], and CLEAR of an unsent one with "Cleared before sending"): the
 * store server voids it with [reason] and a new order starts ([voidOrder]); [isSending] stays on until it answers.
 */
@Suppress("UNCHECKED_CAST")
internal fun posScreenLiveVoidOrder(
    scope: CoroutineScope, liveCheck: MutableState<*>, posState: PosState, db: TordetixDb, partialPayments: Ref.ObjectRef<*>,
    ticket: SnapshotStateList<*>, orderTakenBy: MutableState<*>, checkoutStage: MutableState<*>, taxExempt: MutableState<*>,
    needsOrderType: MutableState<*>, orderInfo: MutableState<*>, selected: MutableState<*>, quantityDigits: MutableState<*>,
    activeOpenId: MutableState<*>, loyaltyMember: MutableState<*>, orderNote: MutableState<*>, orderNo: MutableState<*>,
    status: MutableState<*>, workspace: MutableState<*>, category: MutableState<*>, banner: MutableState<*>, isSending: MutableState<*>,
    menu: SnapshotStateList<*>, homeVisible: MutableState<*>, loyaltyJob: Array<Job?>, reason: String,
) {
    // Without a live check nothing is launched and isSending is left untouched.
    val check = liveCheck.value as JSONObject? ?: return
    (isSending as MutableState<Boolean>).value = true
    // The launch returns at once; isSending stays true until voidOrder's finally.
    scope.launch {
        // These casts restore the element types the private voidOrder expects. They are unchecked,
        // which is why the function suppresses UNCHECKED_CAST.
        voidOrder(db, menu as SnapshotStateList<MenuItem>, reason, check, orderInfo as MutableState<OrderInfo>, banner as MutableState<String>,
            posState, partialPayments as Ref.ObjectRef<List<Pair<String, Double>>>, ticket as SnapshotStateList<Line>,
            orderTakenBy as MutableState<String>, checkoutStage as MutableState<String>, taxExempt as MutableState<Boolean>,
            needsOrderType as MutableState<Boolean>, selected as MutableState<Line?>, quantityDigits as MutableState<String>,
            activeOpenId as MutableState<String?>, liveCheck as MutableState<JSONObject?>, loyaltyMember as MutableState<JSONObject?>,
            orderNote as MutableState<String>, orderNo as MutableState<String>, status as MutableState<String>,
            workspace as MutableState<String>, category as MutableState<String>, homeVisible as MutableState<Boolean>, scope, loyaltyJob,
            isSending)
    }
}
