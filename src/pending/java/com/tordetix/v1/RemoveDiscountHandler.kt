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
