/*
 * Prints a check preview to every printer whose role is Receipt and reports the outcome in a
 * banner.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends a check preview to the Receipt-role printer(s), shows a banner with the outcome, and
 * dismisses the preview. Printing runs on Dispatchers.IO.
 */
internal suspend fun sendReceiptPreview(
    db: TordetixDb,
    posState: PosState,
    data: PrintPreviewData,
    receiptState: ReceiptSendState,
    tax: Double,
    taxExempt: MutableState<Boolean>,
    banner: MutableState<String?>,
) {
    val receipts = db.printers().filter { it.role.equals("Receipt", ignoreCase = true) }
    val results = withContext(Dispatchers.IO) {
        receipts.map {
            // Each printer gets its own runCatching, so one failure does not stop the others;
            // getOrThrow turns a failed Result into a caught exception.
            runCatching {
                // Paid receipts take tax and exemption from receiptState's last receipt, while
                // guest checks use the tax argument and the current taxExempt value.
                if (data.paid) NetworkPrinter.paidReceipt(it, data.orderNo, data.lines, data.total, data.note, data.paymentMethod,
                    data.tendered, data.payments, data.info, data.cashier, receiptState.lastReceiptTax, receiptState.lastReceiptExempt, data.loyalty, data.feeCents, data.roundingCents, data.cardPriced, data.checkId).getOrThrow()
                else NetworkPrinter.guestCheck(it, data.orderNo, data.lines, data.total, data.note, data.info, data.cashier, tax, taxExempt.value).getOrThrow()
            }
        }
    }
    banner.value = when {
        receipts.isEmpty() -> "Preview only: configure Receipt printer to print"
        // Only the first failure's message is shown, even when several printers fail.
        results.any { it.isFailure } -> "Receipt printer error: " +
            (results.first { it.isFailure }.exceptionOrNull()?.message ?: "unknown error")
        else -> "Check printed"
    }
    // The preview is cleared whatever the outcome, including when no printer is configured.
    posState.preview = null
}
