/*
 * Fetches payroll for the range r with the entered pay PIN and formats it as report text; any
 * exception yields a "Not available" message instead.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

suspend fun employeesAdminPayroll(
    db: TordetixDb,
    r: Pair<Long, Long>,
    payPin: MutableState<String?>,
    report: MutableState<String?>
) {
    val text = try {
        val resp = Staff.payroll(db, payPin.value.orEmpty(), r.first, r.second)
        Staff.payrollText(resp, "PAYROLL — " + Qr.label(r))
    } catch (e: Exception) {
        "PAYROLL\nNot available: " + Staff.cleanError(e, "server not reachable")
    }
    // Assigned once after the try, so report receives either the formatted payroll or the error
    // text.
    report.value = text
}
