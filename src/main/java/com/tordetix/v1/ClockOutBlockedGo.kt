/*
 * Punches the blocked staff member OUT with the chosen hand-off and approver, then either clears
 * the pending block and reports the result, or shows it as an error.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

internal suspend fun clockOutBlockedGo(
    db: TordetixDb,
    blocked: ClockOut.Blocked,
    giveTo: Int?,
    approver: String?,
    done: (String) -> Unit,
    busy: MutableState<Boolean>,
    err: MutableState<String?>,
) {
    val result = Staff.punch(db, blocked.pin, "OUT", giveTo, approver)
    busy.value = false
    // Only a result starting with a check mark counts as success; any other text becomes the
    // error.
    if (result.startsWith("✓")) {
        ClockOut.blocked = null
        done(result)
    } else err.value = result
}
