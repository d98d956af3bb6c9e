/*
 * Checks a PIN against the real database to end training mode; success closes and stops training,
 * failure clears the PIN and shows an error.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

suspend fun trainingEndPinCheck(
    close: () -> Unit,
    pin: MutableState<String>,
    busy: MutableState<Boolean>,
    error: MutableState<String?>
) {
    // With no real database, who stays null, which takes the error path.
    val who = Training.real?.let { Staff.approve(it, pin.value, null) }
    busy.value = false
    if (who?.ok == true) {
        close()
        // Name who ended training mode.
        val who_ = who.employee?.let { Employees.shortName(it) } ?: "manager"
        Training.stop(who_)
    } else {
        pin.value = ""
        error.value = who?.error?.takeIf { !it.isNullOrBlank() } ?: "Manager or owner PIN needed"
    }
}
