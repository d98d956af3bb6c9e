/*
 * Fetches time clock data for the range r, with no PIN, and formats it as report text; any
 * exception yields a "Server not reachable" message.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

suspend fun employeesAdminTimeclock(
    db: TordetixDb,
    r: Pair<Long, Long>,
    report: MutableState<String?>
) {
    val text = try {
        val resp = Staff.timeclock(db, r.first, r.second)
        Staff.timeclockText(resp, "TIME CLOCK — " + Qr.label(r))
    } catch (e: Exception) {
        "TIME CLOCK\nServer not reachable: " + Staff.cleanError(e, "")
    }
    report.value = text
}
