package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject

/**
 * SAVE for live sales: park the whole ticket as an open order that any
 * station can then open from RECALL, and start a new order. Failures go
 * to the cloud-down check first, then to the live failure handling.
 * Always clears the sending flag when done.
 */
internal suspend fun liveSaveOnly(
    db: TordetixDb,
    ticket: SnapshotStateList<JSONObject>,
    liveCheck: MutableState<JSONObject?>,
    orderInfo: MutableState<OrderInfo?>,
    orderNote: MutableState<String?>,
    orderTakenBy: MutableState<String?>,
    taxExempt: MutableState<Boolean>,
    banner: MutableState<String?>,
    posState: PosState,
    partialPayments: Ref.ObjectRef<List<JSONObject>>,
    checkoutStage: MutableState<String?>,
    needsOrderType: MutableState<String?>,
    selected: MutableState<Set<String>>,
    quantityDigits: MutableState<String>,
    activeOpenId: MutableState<String?>,
    loyaltyMember: MutableState<JSONObject?>,
    orderNo: MutableState<String?>,
    status: MutableState<String?>,
    workspace: MutableState<Workspace>,
    category: MutableState<String>,
    homeVisible: MutableState<Boolean?>,
    isSending: MutableState<Boolean>,
    scope: CoroutineScope,
    menu: SnapshotStateList<ProductItem>,
    loyaltyJob: Array<Job?>,
) {
    try {
        val check = liveCheck.value
        // Copy the ticket so the save sends a fixed list even if the live list changes while this
        // call is suspended.
        val line = ticket.toList()
        val info = liveInfo(orderInfo, orderNote, orderTakenBy, db)
        val s = saveLiveCheck(db, check, info, line, taxExempt.value, null)
        val msg = "Order #${s.optString("order_no")} saved — any station can open it from RECALL"
        banner.value = msg
        // Reached only after the save returns, so a failed save leaves the ticket and order state
        // on screen.
        posScreenNewOrder(
            orderTakenBy, posState, db, partialPayments, ticket, checkoutStage, taxExempt,
            needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck,
            loyaltyMember, orderNote, orderNo, status, workspace, category,
        )
    } catch (e: Exception) {
        // When the cloud-down check handles the error, the live failure handling is skipped. The
        // finally block still runs.
        if (cloudDown(liveCheck, ticket, partialPayments, activeOpenId, orderNo, banner, e)) return
        // "SAVE" names the action that failed.
        liveFailure(posState, db, partialPayments, ticket, orderTakenBy, checkoutStage, taxExempt,
            needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck,
            loyaltyMember, orderNote, orderNo, status, workspace, category,
            homeVisible, banner, scope, menu, loyaltyJob, "SAVE", e)
    } finally {
        // Runs after success, after either failure path and after the early return.
        isSending.value = false
    }
}
