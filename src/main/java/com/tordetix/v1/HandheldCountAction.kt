/*
 * Clears the handheld's dialog and increments a shared MutableIntState counter. Kinds 0 and 1 do
 * exactly that, and every other kind also sets menuNow before incrementing.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState

private class HandheldCountAction(
    private val state: HandheldState,
    private val counter: MutableIntState,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
        state.dialog = ""; counter.intValue++; Unit
            }
            1 -> {
        state.dialog = ""; counter.intValue++; Unit
            }
            else -> {
        state.dialog = ""
                state.menuNow = true
                counter.intValue++
                Unit
            }
        }
    }
}
