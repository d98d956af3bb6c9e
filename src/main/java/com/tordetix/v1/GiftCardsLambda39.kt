/*
 * Runs one of four sets of state updates, chosen by classId: opening the all-cards panel, taking a
 * typed menu group, flipping the sign-in screen flag, or a branch that checks state for null.
 * Every branch returns Unit.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

class GiftCardsResetAction(val state: MutableState<Any?>, val state1: MutableState<Any?>, val state2: MutableState<Any?>, val state3: MutableState<Any?>, val classId: Int) : Function0<Any?> {
    override fun invoke(): Any? { return when (classId) {
        0 -> {
            Offers.setAllGiftCardsPanelFlag(state, true)
            state1.value = ""
            state2.value = true
            state3.value = ""
            Unit
        }
        1 -> {
            val group = state.value as String
            // A blank group changes nothing; otherwise the trimmed name is kept, the input is
            // cleared and the tab moves to ITEMS.
            if (!group.isBlank()) { state1.value = group.trim(); state.value = ""; state2.value = "Group selected. Add its first item under MENU ITEMS."
                state3.value = "ITEMS" }
            Unit
        }
        2 -> {
            state.value = !isPosLoginScreenToggled(state)
            state1.value = ""
            setPosLoginScreenFlag(state2, false)
            state3.value = ""
            Unit
        }
        else -> { if (state.value == null) { state1.value = ""
                state2.value = true } else state3.value = true
            Unit }
    } }
}

// The panel and sign-in-screen flags these actions read and set, held in the states handed in.
private fun Offers.setAllGiftCardsPanelFlag(state: MutableState<Any?>, on: Boolean) { state.value = on }
/**
 * Only a stored true counts, so null or any other value reads as off, and branch 2 then turns the
 * flag on.
 */
private fun isPosLoginScreenToggled(state: MutableState<Any?>): Boolean = state.value == true
private fun setPosLoginScreenFlag(state: MutableState<Any?>, on: Boolean) { state.value = on }
