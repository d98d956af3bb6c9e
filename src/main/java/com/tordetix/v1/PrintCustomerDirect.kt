package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Customer-copy print path: only printers tagged "Receipt" get the
 *  job. The outcome (no printer, a printer error, or success) is
 *  reported through `banner`. */
internal suspend fun printCustomerDirect(
    db: TordetixDb, data: PrintPreviewData,
    rs: ReceiptSendState, tax: Double,
    taxExempt: MutableState<Boolean>,
    banner: MutableState<String?>
) {
    val printers = ArrayList<PrinterConfig>()
    for (p in db.printers()) {
        // Matching ignores case, so "receipt" and "RECEIPT" also qualify.
        if (p.role.equals("Receipt", ignoreCase = true)) printers.add(p)
    }
    // The printer writes run off the main thread.
    val result = withContext(Dispatchers.IO) {
        printCustomerResults(printers, data, rs, tax, taxExempt)
    }
    // Checked after the call; with no printers that call prints nothing and returns an empty list.
    if (printers.isEmpty()) {
        banner.value = "No receipt printer configured in Manager Tools"
        return
    }
    if (result.any { it.isFailure }) {
        // Only the first failure's message is shown, even when several printers failed.
        val msg = result.firstOrNull { it.isFailure }?.exceptionOrNull()?.message ?: "unknown error"
        banner.value = "Receipt printer error: $msg — tap PRINT again to retry"
        return
    }
    banner.value = if (data.paid) "Receipt printed" else "Customer check printed"
}
