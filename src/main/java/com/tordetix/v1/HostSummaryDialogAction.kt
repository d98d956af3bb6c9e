/*
 * A zero-argument callback that opens the host summary dialog with the shared from, to, week and
 * tab state. The kind value picks the start and end date and a flag.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import java.time.LocalDate

internal class HostSummaryDialogAction(
    private val date: LocalDate,
    private val from: MutableState<LocalDate>,
    private val to: MutableState<LocalDate>,
    private val week: MutableState<Boolean>,
    private val selectedTab: MutableIntState,
    private val kind: Int,
) : Function0<Unit> {
    override operator fun invoke() {
        // Kind 0 passes date for both ends with false, and kind 1 does the same with true. Any
        // other kind passes the date seven days later for both ends with true.
        when (kind) {
            0 -> showHostSummaryDialog(from, to, week, selectedTab, date, date, false)
        1 -> showHostSummaryDialog(from, to, week, selectedTab, date, date, true)
        else -> {
            val eow = date.plusDays(7)
            showHostSummaryDialog(from, to, week, selectedTab, eow, eow, true)
        }
        }
    }
}
