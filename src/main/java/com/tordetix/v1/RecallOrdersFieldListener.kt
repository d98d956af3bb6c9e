/*
 * Routes typed text into one of four shared states, chosen by the label held in keyState. classId
 * selects between two label sets, so each state stands for a different field in each mode.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

private class RecallOrdersFieldListener(private val keyState: MutableState<String>, private val numberOrNameState: MutableState<String>, private val amountOrPhoneState: MutableState<String>, private val nameOrNotesState: MutableState<String>, private val phoneOrAddressState: MutableState<String>, private val classId: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        // Any classId other than 0 uses the second set, where PHONE keeps digits only, so "(555)
        // 12-3" stores "555123", and two labels share the third state.
        when (classId) {
            // In either mode an unmatched label leaves every state unchanged.
            0 -> when (keyState.value) {
                "NUMBER" -> numberOrNameState.value = value
                "AMOUNT" -> amountOrPhoneState.value = value
                "NAME" -> nameOrNotesState.value = value
                "PHONE" -> phoneOrAddressState.value = value
            }
            else -> when (keyState.value) {
                "NAME" -> numberOrNameState.value = value
                "PHONE" -> amountOrPhoneState.value = value.filter { it.isDigit() }
                "NOTES (OPTIONAL)", "INSTRUCTIONS" -> nameOrNotesState.value = value
                "ADDRESS" -> phoneOrAddressState.value = value
            }
        }
    }
}
