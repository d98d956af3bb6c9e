/*
 * Approves a gated action by badge: submitManagerBadge ignores a second submit while busy and
 * fails at once with no database, sets busy and launches the check. The check clears busy and
 * either records the approver and calls approved, or empties the PIN and shows an error.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun managerPinOnlyBadge(
    db: TordetixDb,
    need: String?,
    title: String,
    uid: String,
    approved: () -> Unit,
    busy: MutableState<Boolean>,
    pin: MutableState<String>,
    error: MutableState<String>,
) {
    // Passes an empty string where the PIN path passes the entered digits, and adds the badge uid.
    val auth = Staff.approve(db, "", need, title, uid)
    busy.value = false
    if (auth.ok) {
        Employees.lastApprover = auth.employee?.let { Employees.shortName(it) } ?: "Manager badge"
        approved()
    } else {
        pin.value = ""
        error.value = auth.error.ifBlank { "Badge not recognised" }
    }
}

/** A badge tapped or scanned on the manager PIN dialog's pad asks for approval by badge. */
internal fun submitManagerBadge(
    uid: String,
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
        error.value = "Badge not recognised"
        return
    }
    busy.value = true
    scope.launch { managerPinOnlyBadge(db, need, title, uid, approved, busy, pin, error) }
}
