package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Saves the live check, starts a new order, then hands the saved result to FutureUi.edit.
 */
internal suspend fun saveFutureOrder(
    db: TordetixDb,
    ticket: SnapshotStateList<TicketItem>,
    menu: SnapshotStateList<MenuItem>,
    posState: PosState,
    partialPayments: Ref.ObjectRef<List<PaymentLine>>,
    scope: CoroutineScope,
    loyaltyJob: Array<Job?>,
    liveCheck: MutableState<JSONObject?>,
    orderInfo: MutableState<OrderInfo>,
    orderNote: MutableState<String>,
    orderTakenBy: MutableState<String>,
    taxExempt: MutableState<Boolean>,
    checkoutStage: MutableState<MutableList<PaymentLine>>,
    needsOrderType: MutableState<Boolean>,
    selected: MutableState<MenuItem?>,
    quantityDigits: MutableState<String>,
    activeOpenId: MutableState<String?>,
    loyaltyMember: MutableState<Pair<String, String>?>,
    orderNo: MutableState<String>,
    status: MutableState<String>,
    workspace: MutableState<Workspace>,
    category: MutableState<String?>,
    banner: MutableState<String>,
    homeVisible: MutableState<Boolean>,
    isSending: MutableState<Boolean>
) {
    try {
        val saved = saveLiveCheck(
            db, liveCheck.value, liveInfo(orderInfo, orderNote, orderTakenBy, db), ticket.toList(), taxExempt.value
        )
        // Reached only after the save succeeds, so a failed save leaves the current order in place
        // for the error handlers.
        newOrder(
            orderTakenBy, posState, db, partialPayments, ticket, checkoutStage, taxExempt, needsOrderType, orderInfo,
            selected, quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status,
            workspace, category
        )
        banner.value = ""
        FutureUi.edit = saved
    } catch (error: Exception) {
        // liveFailure runs only when cloudDown returns false.
        if (!cloudDown(liveCheck, ticket, partialPayments, activeOpenId, orderNo, banner, error)) {
            liveFailure(
                posState, db, partialPayments, ticket, orderTakenBy, checkoutStage, taxExempt, needsOrderType, orderInfo,
                selected, quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status,
                workspace, category, homeVisible, banner, scope, menu, loyaltyJob, "SAVE", error
            )
        }
    } finally {
        // Cleared on success and on failure alike, so sending is never left stuck on.
        isSending.value = false
    }
}
