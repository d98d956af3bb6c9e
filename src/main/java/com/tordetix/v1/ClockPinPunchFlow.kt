/*
 * Punches the pending PIN IN and shows the reply. On a ✓ reply it makes the authenticated employee
 * current, with their permissions.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

class ClockPinPunchFlow (
    private val db: TordetixDb,
    private val pin: String,
    private val clockPinPending: MutableState<String?>,
    private val clockMsg: MutableState<String?>,
    private val employee: MutableState<Employees.Employee?>
) {
    suspend operator fun invoke() {
        // The pending PIN is cleared before the punch, whatever the outcome.
        clockPinPending.value = null
        clockMsg.value = Staff.punch(db, pin, "IN")
        if (clockMsg.value.orEmpty().startsWith("✓")) {
            // A null or not-ok auth leaves the employee unchanged.
            Staff.auth(db, pin)?.let { a ->
                if (a.ok) { employee.value = a.employee; Employees.current = a.employee
                    Staff.currentPerms = Staff.permsFor(a) } }
        }
    }
}
