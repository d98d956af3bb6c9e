package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState

// Counts taps; five taps within six seconds of the first one in the
// current window fire onReveal. A tap after the window has passed
// starts a new window and a new count.
internal class RewardsSignupTapGate(
    private val lastTapState: MutableLongState,
    private val tapCountState: MutableIntState,
    private val onReveal: () -> Unit,
) {
    operator fun invoke() {
        val now = System.currentTimeMillis()
        // Only a gap strictly over 6000 ms resets; a tap exactly 6000 ms after the window start
        // still counts toward the current five.
        if (now - lastTapState.longValue > 6000) {
            lastTapState.longValue = now
            tapCountState.intValue = 0
        }
        tapCountState.intValue += 1
        if (tapCountState.intValue >= 5) {
            // The count resets before onReveal but the window start does not, so further taps in
            // the same window count again from one.
            tapCountState.intValue = 0
            onReveal()
        }
    }
}
