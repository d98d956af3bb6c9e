package com.tordetix.v1

import androidx.compose.runtime.MutableState

private suspend fun managerPinOnlyCheck(
    db: TordetixDb,
    entered: String,
    need: String?,
    title: String,
    approved: () -> Unit,
    busy: MutableState<Boolean>,
    pin: MutableState<String>,
    error: MutableState<String>,
) {
    val auth = Staff.approve(db, entered, need, title)
    busy.value = false
    // The name falls back to "Manager PIN" when no employee comes back with the approval.
    if (auth.ok) {
        Employees.lastApprover = auth.employee?.let { Employees.shortName(it) } ?: "Manager PIN"
        approved()
    } else {
        pin.value = ""
        error.value = auth.error.ifBlank { "Invalid manager PIN" }
    }
}
