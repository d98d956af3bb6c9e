/*
 * Consumes a queued cash tender held on posState and forwards it, along with the screen's checkout
 * state holders, to posScreenLivePay. The tender is read and cleared in one step, so it is used at
 * most once. While the checkout stage is CASHREMIND, the queued tender is left untouched and
 * picked up on a later call.
 */
package com.tordetix.v1

import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Only posState, checkoutStage and liveCheck are read here; every other parameter is passed
 * straight through to posScreenLivePay.
 */
suspend fun checkPendingCash(
    posState: PosState,
    checkoutStage: MutableState<String>,
    liveCheck: MutableState<JSONObject?>,
    db: TordetixDb,
    scope: CoroutineScope,
    banner: MutableState<String?>,
    isSending: MutableState<Boolean>,
    menu: SnapshotStateList<MenuItem>,
    ticket: SnapshotStateList<Line>,
    partialPayments: Ref.ObjectRef<PartialPayments>,
    rs: ReceiptSendState,
    custPhone: String,
    tipCents: IntState,
    loyaltyJob: Array<Job?>,
    loyaltyMember: MutableState<JSONObject?>,
    orderNo: MutableState<String>,
    taxExempt: MutableState<Boolean>,
    activeOpenId: MutableState<String?>,
    selected: MutableState<Int?>,
    status: MutableState<String>,
    orderInfo: MutableState<OrderInfo>,
    orderNote: MutableState<String>,
    orderTakenBy: MutableState<String>,
    needsOrderType: MutableState<Boolean>,
    quantityDigits: MutableState<String>,
    workspace: MutableState<String>,
    category: MutableState<String?>,
    homeVisible: MutableState<Boolean>,
) {
    // A queued cash tender is consumed once and handed to livePay when a
    // live check exists; nothing happens while the cash reminder is showing.
    if (checkoutStage.value != "CASHREMIND") posState.pendingCash?.let { (tend, amt, prevResidual) ->
        posState.pendingCash = null
        // pendingCash is already null by this point, so a tender that arrives with no live check
        // is dropped rather than kept for later.
        liveCheck.value?.let {
            // The destructured tender, amount and previous residual are passed last, after all the
            // state holders.
            posScreenLivePay(db, posState, scope, liveCheck, banner, isSending, menu, ticket,
                partialPayments, rs, custPhone, tipCents, loyaltyJob, loyaltyMember, orderNo, taxExempt,
                activeOpenId, selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType,
                checkoutStage, quantityDigits, workspace, category, homeVisible,
                tend, amt, prevResidual)
        }
    }
}
