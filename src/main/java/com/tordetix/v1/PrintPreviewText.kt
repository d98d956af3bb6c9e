package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/** The preview's receipt as plain text: its kind and order, who took it, each line as the ticket
 *  lists it, the note, the total and (when paid) the payments. */
internal fun previewReceiptText(data: PrintPreviewData): String = buildString {
    fun row(left: String, right: String) = append(left.padEnd(30) + right.padStart(12)).append('\n')
    append(data.kind).append("  #").append(data.orderNo).append('\n')
    listOf(data.info.type, data.info.name, data.info.phone).filter { it.isNotBlank() }.takeIf { it.isNotEmpty() }
        ?.let { append(it.joinToString(" • ")).append('\n') }
    append("Cashier: ").append(data.cashier).append('\n')
    append("-".repeat(42)).append('\n')
    data.lines.forEach { append(it.toString()).append('\n') }
    if (data.note.isNotBlank()) append("ORDER NOTE: ").append(data.note).append('\n')
    append("-".repeat(42)).append('\n')
    row("TOTAL", String.format(Locale.US, "%.2f", data.total))
    if (data.paid) for ((method, amount) in data.payments) row(method, String.format(Locale.US, "%.2f", amount))
}

/** The customer check printed from the order screen ([PrintCustomerCheck]): [printCustomerDirect]
 *  with [total]'s tax over the check's subtotal, [busy] set meanwhile (a second tap does nothing)
 *  and the outcome in [status]. */
internal fun printCustomerDirect(
    db: TordetixDb, scope: CoroutineScope, busy: MutableState<Boolean>, rs: ReceiptSendState, total: Double,
    status: MutableState<String>, data: PrintPreviewData,
) {
    if (busy.value) return
    busy.value = true
    scope.launch {
        val banner = mutableStateOf<String?>(null)
        try {
            printCustomerDirect(db, data.copy(total = total), rs, total - data.total, mutableStateOf(false), banner)
        } finally {
            busy.value = false
            status.value = banner.value.orEmpty()
        }
    }
}
