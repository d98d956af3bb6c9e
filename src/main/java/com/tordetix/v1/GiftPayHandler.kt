/*
 * Callback for paying by gift card or store credit, given a card number and an amount. It clears
 * the pending gift payment and hands all the screen state to posScreenLivePay, with a method label
 * chosen from GiftCards.payKind.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

internal class GiftPayHandler(
    private val state: PosState,
    private val db: TordetixDb,
    private val scope: CoroutineScope,
    private val amountText: MutableState<String>,
    private val amountError: MutableState<String>,
    private val tipText: MutableState<String>,
    private val lines: SnapshotStateList<Line>,
    private val recentLines: SnapshotStateList<Line>,
    private val lastReceipt: Ref.ObjectRef<BuiltReceipt?>,
    private val receiptSend: ReceiptSendState,
    private val sessionNo: String,
    private val checkoutTip: MutableIntState,
    private val jobs: Array<Job?>,
    private val busy: MutableState<Boolean>,
    private val showPay: MutableState<Boolean>,
    private val showSplit: MutableState<Boolean>,
    private val showTip: MutableState<Boolean>,
    private val payMethod: MutableState<String>,
    private val cardSwipe: MutableState<String>,
    private val cardNo: MutableState<String>,
    private val approvalCode: MutableState<String>,
    private val errorText: MutableState<String>,
    private val giftBalance: MutableState<Double?>,
    private val refundNote: MutableState<String>,
    private val openDrawer: MutableState<Boolean>,
    private val receiptText: MutableState<String>,
    private val sendMode: MutableState<String>,
    private val confirmShown: MutableState<Boolean>,
) : (String, Double) -> Unit {

    override fun invoke(no: String, amount: Double) {
        // Cleared before the payment call, so it is gone whatever that call does.
        state.giftPay = null
        // Any payKind other than STORE_CREDIT is labelled GIFT CARD.
        val str = if (GiftCards.payKind == "STORE_CREDIT") "STORE CREDIT" else "GIFT CARD"
        // Positional arguments follow the named call in LivePayAmountHandler: the label is the
        // method, the amount is both tendered and amountOwed, the card number is receiptNo, and
        // splitNo is 0.
        posScreenLivePay(db, state, scope, amountText, amountError, tipText, lines, recentLines, lastReceipt, receiptSend,
            sessionNo, checkoutTip, jobs, busy, showPay, showSplit, showTip, payMethod, cardSwipe, cardNo,
            approvalCode, errorText, giftBalance, refundNote, openDrawer, receiptText, sendMode, confirmShown, str,
            amount, amount, no, 0)
    }
}
