package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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

/** Checks the entered PIN for the manager PIN dialog; a second submit while one runs is ignored. */
internal fun submitManagerPin(
    entered: String,
    need: String?,
    scope: CoroutineScope,
    title: String,
    approved: () -> Unit,
    busy: MutableState<Boolean>,
    pin: MutableState<String>,
    error: MutableState<String>,
) {
    if (busy.value) return
    val db = Staff.appDb
    if (db == null) {
        // Before storage loads no gated action may pass.
        error.value = "Invalid manager PIN"
        return
    }
    busy.value = true
    scope.launch { managerPinOnlyCheck(db, entered, need, title, approved, busy, pin, error) }
}
