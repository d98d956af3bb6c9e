/*
 * Callback that starts a live payment of a given kind and number, with an optional cap on the
 * amount. The amount is turned into an Int with LiveV2Codec.cents and compared with capCents. When
 * qtyLimit is positive, only the capped part goes to posScreenLivePay. Otherwise the original
 * amount goes through unchanged.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

internal class LivePayAmountHandler(
    private val capCents: Int,
    private val qtyLimit: Int,
    private val db: TordetixDb,
    private val state: PosState,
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
) : (String, String, Double) -> Unit {

    override fun invoke(kind: String, no: String, amount: Double) {
        // cents is an Int, so capCents and the leftover below are all counted in the same units.
        val cents = LiveV2Codec.cents(amount)
        // total is never above capCents; with cents 1234 and capCents 1000 it is 1000, while cents
        // 800 stays 800.
        val total = minOf(cents, capCents)
        // With a limit set, only the capped part is paid here.
        if (qtyLimit > 0) {
            // name is the leftover above the cap, limited to qtyLimit, and is sent as splitNo;
            // with cents 1234, capCents 1000 and qtyLimit 5 it is min(5, 234) = 5, and it is 0
            // whenever the amount is within the cap.
            val name = minOf(qtyLimit, cents.minus(total))
            // Back to currency units for the call: 1000 becomes 10.0, passed as both tendered and
            // amountOwed.
            val part = total.toDouble() / 100.0
            posScreenLivePay(
                db = db,
                state = state,
                scope = scope,
                amountText = amountText,
                amountError = amountError,
                tipText = tipText,
                lines = lines,
                recentLines = recentLines,
                lastReceipt = lastReceipt,
                receiptSend = receiptSend,
                sessionNo = sessionNo,
                checkoutTip = checkoutTip,
                jobs = jobs,
                busy = busy,
                showPay = showPay,
                showSplit = showSplit,
                showTip = showTip,
                payMethod = payMethod,
                cardSwipe = cardSwipe,
                cardNo = cardNo,
                approvalCode = approvalCode,
                errorText = errorText,
                giftBalance = giftBalance,
                refundNote = refundNote,
                openDrawer = openDrawer,
                receiptText = receiptText,
                sendMode = sendMode,
                confirmShown = confirmShown,
                method = kind,
                tendered = part,
                amountOwed = part,
                receiptNo = no,
                splitNo = name
            )
        } else {
            // Without a limit the cap is ignored: the original Double amount, not the cents value,
            // is paid in full, with splitNo 0.
            posScreenLivePay(db, state, scope, amountText, amountError, tipText, lines, recentLines, lastReceipt, receiptSend,
                sessionNo, checkoutTip, jobs, busy, showPay, showSplit, showTip, payMethod, cardSwipe, cardNo,
                approvalCode, errorText, giftBalance, refundNote, openDrawer, receiptText, sendMode, confirmShown, kind,
                amount, amount, no, 0)
        }
    }
}
