/*
 * Saves the current ticket as a live check, then hands the saved result to the register screen. If
 * any step fails, the error goes to the shared failure handler instead. posScreenLoad copies the
 * ticket, builds the order info, saves the check and applies it through posScreenLoadLive. It then
 * starts attaching the loyalty member on scope without waiting for that to finish. isSending is
 * cleared whatever the outcome.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

suspend fun posScreenLoad(db: TordetixDb, ticket: SnapshotStateList<Line>, orderInfo: MutableState<OrderInfo>, orderNote: MutableState<String>, orderTakenBy: MutableState<String>, taxExempt: MutableState<Boolean>, posState: PosState, loyaltyJob: Array<Job?>, scope: CoroutineScope, menu: SnapshotStateList<MenuItem>, partialPayments: Ref.ObjectRef<List<Pair<String, Double>>>, liveCheck: MutableState<JSONObject?>, loyaltyMember: MutableState<JSONObject?>, banner: MutableState<String>, orderNo: MutableState<String>, activeOpenId: MutableState<String?>, selected: MutableState<Line?>, status: MutableState<String>, needsOrderType: MutableState<Boolean>, m: JSONObject, ui: PosPanels, checkoutStage: MutableState<String>, quantityDigits: MutableState<String>, workspace: MutableState<String>, category: MutableState<String>, homeVisible: MutableState<Boolean>, isSending: MutableState<Boolean>) {
    try {
        // Copying first means edits to the ticket while the save suspends do not change what gets
        // saved.
        val snapshot = ticket.toList()
        val promoted = posScreenLiveInfo(orderInfo, orderNote, orderTakenBy, db)
        val live = saveLiveCheck(db, null, promoted, snapshot, taxExempt.value, null)
        posScreenLoadLive(posState, loyaltyJob, scope, ticket, menu, partialPayments, liveCheck, loyaltyMember, db, banner, orderNo, taxExempt, activeOpenId, selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType, live)
        // launch returns at once, so the attach runs after this function returns and its
        // exceptions never reach the catch below.
        scope.launch { posScreenAttachTo(db, live, m, ui, loyaltyMember, banner) }
    } catch (e: Exception) {
        // Any exception from the copy, save or load lands here, tagged SAVE, with the full screen
        // state so the handler can reset it.
        posScreenLiveFailure(posState, db, partialPayments, ticket, orderTakenBy, checkoutStage, taxExempt, needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status, workspace, category, homeVisible, banner, scope, menu, loyaltyJob, "SAVE", e)
    } finally {
        // Runs after success and failure alike, so the sending flag does not stay set after a
        // failed save.
        isSending.value = false
    }
}

/** Member [m] put on the order's check [live], just saved ([attachLoyalty]). */
internal suspend fun posScreenAttachTo(db: TordetixDb, live: JSONObject, m: JSONObject, ui: PosPanels,
    loyaltyMember: MutableState<JSONObject?>, banner: MutableState<String>) = attachLoyalty(db, live, m, ui, loyaltyMember, banner)
