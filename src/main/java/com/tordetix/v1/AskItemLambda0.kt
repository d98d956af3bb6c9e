/*
 * A single no-argument callback class whose construction-time kind decides what invoke writes into
 * one shared MutableState<Any?>. Most kinds store a fixed Boolean, string, null or pair; kind 27
 * flips the current value. Because the state is untyped, the caller must pair each kind with a
 * state of matching type. Any kind above 28 falls through to writing false.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

// kind selects which of the merged no-argument actions runs on the captured state.
internal class AskItemLambda0(private val state: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> state.value = 1
            1 -> state.value = false
            // This does nothing while CloudUpdate.busy is set, so repeated taps during an update
            // are ignored.
            2 -> { if (!CloudUpdate.busy) state.value = true }
            3 -> state.value = false
            4 -> {
                state.value = false
                // The override name is lastApprover when it is non-blank. Otherwise it is the
                // current employee's short name, or "manager" when no employee is set. Clearing
                // data afterwards drops the pending alert.
                CardFlagAlert.override = Employees.lastApprover.ifBlank { Employees.current?.let { Employees.shortName(it) } ?: "manager" }
                CardFlagAlert.data = null
            }
            5 -> state.value = true
            6 -> state.value = null
            // Kinds 7 and 8 store a pair whose second part is null, so the state must accept
            // pairs.
            7 -> state.value = true to null
            8 -> state.value = false to null
            9 -> state.value = true
            10 -> state.value = false
            11 -> state.value = true
            12 -> state.value = false
            13 -> state.value = true
            14 -> state.value = false
            15 -> state.value = false
            16 -> state.value = true
            17 -> state.value = true
            18 -> state.value = true
            19 -> state.value = true
            20 -> state.value = true
            // Kinds 21 to 24 select a screen mode by string, and kind 24 clears it with an empty
            // string.
            21 -> state.value = "kds"
            22 -> state.value = "kiosk"
            23 -> state.value = "menuboard"
            24 -> state.value = ""
            25 -> state.value = true
            26 -> state.value = false
            // The current value is cast to Boolean before being negated, so this kind needs a
            // state that already holds a non-null Boolean.
            27 -> state.value = !(state.value as Boolean)
            28 -> state.value = true
            else -> state.value = false
        }
    }
}
