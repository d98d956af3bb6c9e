package com.tordetix.v1

import androidx.compose.runtime.MutableState

/** Send the customer copy (paid receipt or guest check) to each
 *  printer in turn. Returns one result per printer; a thrown error
 *  becomes a failure instead of stopping the remaining printers. */
internal suspend fun printCustomerResults(
    printers: ArrayList<PrinterConfig>, data: PrintPreviewData,
    rs: ReceiptSendState, tax: Double,
    taxExempt: MutableState<Boolean>
): List<Result<Unit>> =
    printers.map { cfg ->
        try {
            // Paid receipts take tax and exemption from the last receipt in rs; guest checks use
            // the current tax and toggle.
            if (data.paid) NetworkPrinter.paidReceipt(
                cfg, data.orderNo, data.lines,
                data.total, data.note,
                data.paymentMethod, data.tendered,
                data.payments, data.info, data.cashier,
                rs.lastReceiptTax, rs.lastReceiptExempt,
                data.loyalty,
                data.feeCents,
                data.roundingCents,
                data.cardPriced,
                data.checkId).getOrThrow()
            else NetworkPrinter.guestCheck(cfg, data.orderNo, data.lines, data.total,
                data.note, data.info, data.cashier, tax, taxExempt.value).getOrThrow()
            // Reached only when getOrThrow did not throw, so a printer's failed Result is recorded
            // by the catch.
            Result.success(Unit)
        } catch (c: Throwable) { Result.failure(c) }
    }
