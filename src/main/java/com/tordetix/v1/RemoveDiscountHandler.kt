package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

/**
 * Handles the result of removing the order discount.
 */
internal class RemoveDiscountHandler(
    private val db: TordetixDb,
    private val lines: SnapshotStateList<Line>,
    private val liveAuditEnabled: Boolean,
    private val discountError: MutableState<Any?>,
    private val orderNo: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val orderSeq: MutableState<Any?>,
    private val orderStage: MutableState<Any?>,
    private val draftText: MutableState<Any?>,
    private val qtyText: MutableState<Any?>,
    private val screenMode: MutableState<Any?>,
    private val pendingLine: MutableState<Any?>,
    private val receiptText: MutableState<Any?>,
    private val posState: PosState,
    private val jobs: Array<Job?>,
    private val recentLines: SnapshotStateList<Any?>,
    private val lastReceipt: Ref.ObjectRef<Any?>,
    private val busy: MutableState<Any?>,
    private val showPay: MutableState<Any?>,
    private val showSplit: MutableState<Any?>,
    private val showTip: MutableState<Any?>,
    private val payMethod: MutableState<Any?>,
    private val cardSwipe: MutableState<Any?>,
    private val cardNo: MutableState<Any?>,
    private val approvalCode: MutableState<Any?>,
    private val errorText: MutableState<Any?>,
    private val giftBalance: MutableState<Any?>,
) : (Boolean) -> Unit {

    override fun invoke(ok: Boolean) {
        // A false result only sets discountError and leaves the lines and order untouched. A true
        // result hands all state to posScreenRemoveOrderDiscountRest to finish the removal.
        if (!ok) discountError.value = "Discount not removed - try again" else posScreenRemoveOrderDiscountRest(lines, db, liveAuditEnabled, discountError, orderNo, orderSeq, orderStage, scope, draftText, qtyText, screenMode, pendingLine, receiptText, busy, posState, jobs, recentLines, lastReceipt, showPay, showSplit, showTip, payMethod, cardSwipe, cardNo, approvalCode, errorText, giftBalance)
    }
}

/**
 * REMOVE ORDER DISCOUNT: the order's shares come off every line (each keeps its own discount and coupon share), the removal is
 * audited here and, on a live check, saved there ([posScreenLiveAudit]) as the handheld's removal is, "Removed by mistake".
 * The states come in the order [RemoveDiscountHandler] hands them on (its names are not the screen's): the banner, order
 * number, live check, order info, note, scope, taken by, tax exemption, selected line, sending flag, member, posState,
 * loyalty job, menu, payments, open id, status, needs order type, checkout stage, quantity digits, workspace, category,
 * home shown, and the ticket's refresh count.
 */
internal fun posScreenRemoveOrderDiscountRest(
    lines: SnapshotStateList<Line>, db: TordetixDb, live: Boolean, banner: MutableState<Any?>, orderNo: MutableState<Any?>,
    liveCheck: MutableState<Any?>, orderInfo: MutableState<Any?>, scope: CoroutineScope, orderNote: MutableState<Any?>,
    orderTakenBy: MutableState<Any?>, taxExempt: MutableState<Any?>, selected: MutableState<Any?>, isSending: MutableState<Any?>,
    loyaltyMember: MutableState<Any?>, posState: PosState, jobs: Array<Job?>, menu: SnapshotStateList<Any?>, payments: Ref.ObjectRef<Any?>,
    activeOpenId: MutableState<Any?>, status: MutableState<Any?>, needsOrderType: MutableState<Any?>, checkoutStage: MutableState<Any?>,
    quantityDigits: MutableState<Any?>, workspace: MutableState<Any?>, category: MutableState<Any?>, homeVisible: MutableState<Any?>,
    refresh: MutableState<Any?>,
) {
    OrderDisc.remove(lines.toList()).forEachIndexed { i, d -> lines[i].discount = d }
    db.auditLocal("DISCOUNT", orderNo.value.toString(), "order: removed")
    refresh.value = (refresh.value as Int) + 1
    posScreenLiveAudit(live, lines, scope, liveCheck, orderInfo, orderNote, db, orderTakenBy, taxExempt, banner, isSending, posState, jobs,
        menu, payments, loyaltyMember, orderNo, activeOpenId, selected, status, needsOrderType, checkoutStage, quantityDigits, workspace,
        category, homeVisible, "Order discount removed", "Removed by mistake")
}
