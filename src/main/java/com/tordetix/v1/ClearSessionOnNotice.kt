package com.tordetix.v1

/** While a ZFollow notice is showing, logs out and clears the in-memory session state. */
fun clearSessionOnNotice(
    logged: androidx.compose.runtime.MutableState<Boolean>, employee: androidx.compose.runtime.MutableState<com.tordetix.v1.Employee?>,
    clockPinPending: androidx.compose.runtime.MutableState<com.tordetix.v1.Employee?>,
) {
    if (ZFollow.notice == null) return
    // Clears only while still logged in, so repeat calls during the notice do nothing;
    // permissions, elevation, PIN and token go together.
    if (logged.value) { logged.value = false; employee.value = null; Employees.current = null; clockPinPending.value = null; com.tordetix.v1.Staff.currentPerms = null; com.tordetix.v1.Staff.elevated = emptySet(); com.tordetix.v1.Staff.sessionPin = null; com.tordetix.v1.Staff.token = null }
}
