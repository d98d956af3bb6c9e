/*
 * Handles two order-level actions and closes the dialog after either. Kind 0 removes the order
 * discount from every ticket line and records the removal through adjust. Any other kind flips tax
 * exemption, writes a local audit entry, and then either re-prices the check or shows a banner.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HandheldDiscountTaxAction(
    private val state: HandheldState,
    private val scope: CoroutineScope,
    private val db: TordetixDb,
    private val tag: String,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
        // OrderDisc.remove yields per-line discounts read by the same index as the ticket
        // snapshot; the adjust call always records the fixed reason "Removed by mistake".
        val discounts = OrderDisc.remove(state.ticket.toList())
        state.ticket.toList().forEachIndexed { i, line -> state.ticket[i] = line.copy(discount = discounts[i]) }
        scope.launch { adjust(db, state, "Removed by mistake", "DISCOUNT", false, "Order discount removed", tag) }
        state.dialog = ""; state.pick = null
            }
            else -> {
        // The flag is flipped first, so the audit code, the adjust note and the banner all reflect
        // the new setting.
        state.taxExempt = !state.taxExempt
        state.dialog = ""

        // The tax-exempt toggle is written to the local audit log.
        db.auditLocal(
            if (state.taxExempt) "TAX_EXEMPT_ON" else "TAX_EXEMPT_OFF",
            state.check?.optString("order_no") ?: "",
            "by " + Staff.approver("TAX_EXEMPT")
        )

        // Re-price the current check; with no check yet, a banner confirms the change.
        if (state.check != null) scope.launch { adjust(db, state, "Tax exempt", "TAX_EXEMPT", false, if (state.taxExempt) "Tax exempt" else "Sales tax restored", tag) }
                else state.banner = if (state.taxExempt) "\u2713 Tax exemption applied" else "\u2713 Sales tax restored"
                // The if/else above is used as a statement, so the branch returns Unit explicitly.
                Unit
            }
        }
    }
}
