/*
 * Approves a customer flag override: marks the state overridden, audits it locally with masked
 * phone, flag level and approver, then runs the pending action.
 */
package com.tordetix.v1

import androidx.compose.runtime.State

internal class CustomerFlagOverrideCallback(private val state: CustomerFlagState, private val db: TordetixDb, private val phone: String, private val userState: State<String?>) : () -> Unit {
    override fun invoke() {
        state.override = true
        val then = state.ask
        // Cleared before running, so a repeat call has nothing left to run.
        state.ask = null
        val digits = phone.filter { it.isDigit() }
        val masked = "•••" + digits.takeLast(4)
        val level = (state.flag?.optString("level", "NONE") ?: "NONE")
        val approver = Employees.current?.let(Employees::shortName) ?: "manager"
        db.auditLocal("CUSTOMER_FLAG_OVERRIDE", userState.value, "phone=$masked level=$level approved by $approver")
        then?.invoke()
    }
}
