/*
 * Approves a customer flag override credited to Employees.lastApprover: marks the state
 * overridden, writes a local audit entry, then runs the pending action once.
 */
package com.tordetix.v1

import androidx.compose.runtime.State

internal class CustomerFlagOverrideLastApproverCallback(private val state: CustomerFlagState, private val db: TordetixDb, private val phone: String, private val userState: State<String?>) : () -> Unit {
    override fun invoke() {
        state.override = true
        val then = state.ask
        state.ask = null
        val digits = phone.filter { it.isDigit() }
        // Example: "(555) 123-4567" keeps digits 5551234567 and logs "•••4567"; with under four
        // digits, all of them are kept.
        val masked = "•••" + digits.takeLast(4)
        val level = (state.flag?.optString("level", "NONE") ?: "NONE")
        val approver = Employees.lastApprover
        db.auditLocal("CUSTOMER_FLAG_OVERRIDE", userState.value, "phone=$masked level=$level approved by $approver")
        then?.invoke()
    }
}
