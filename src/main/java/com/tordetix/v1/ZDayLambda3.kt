/*
 * Click handler that changes a shared integer state by classId. Some ids step the value up or down
 * without bounds or reset it to zero, and others step with wraparound for hours (modulo 24) or
 * minutes (modulo 60).
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState

class ZDayLambda3(
    val state: MutableIntState,
    val classId: Int,
) : Function0<Unit> {
    override operator fun invoke() {
        when (classId) {
            // Adding 23 modulo 24 steps back one hour with wrap, so 0 becomes 23.
            0x0 -> state.intValue = (state.intValue + 23) % 24
            0x1 -> state.intValue = state.intValue + 1

            0x2 -> state.intValue = state.intValue - 1

            0x3 -> state.intValue = state.intValue + 1

            0x4 -> state.intValue = state.intValue - 1

            0x5 -> state.intValue = state.intValue + 1

            0x6 -> state.intValue = state.intValue + 1

            0x7 -> state.intValue = state.intValue + 1
            0x8 -> state.intValue = 0
            0x9 -> state.intValue = (state.intValue + 1) % 24
            // Adding 45 modulo 60 steps back a quarter hour, so 10 becomes 55; the else branch
            // steps forward 15.
            0xa -> state.intValue = (state.intValue + 45) % 60

            else -> state.intValue = (state.intValue + 15) % 60
        }
    }
}
