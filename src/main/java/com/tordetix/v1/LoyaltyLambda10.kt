/*
 * Text-change handler for a digit input. Each edit first passes lastTouch to
 * CustomerLoyaltyStepTouch, then stores a cleaned copy of the new text in input and clears
 * message.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState

internal class LoyaltyLambda10(
    private val lastTouch: MutableLongState,
    private val input: MutableState<String>,
    private val message: MutableState<String>,
    private val classId: Int
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        when (classId) {
            0 -> {
                CustomerLoyaltyStepTouch(lastTouch)
                // Keep digits only, at most 10
                input.value = value.filter { it.isDigit() }.take(10)
                // Worked example of the trim above: "(555) 123-4567 89" keeps the digits
                // 555123456789 and is cut to "5551234567". An empty string stays empty.
                message.value = ""
            }

            else -> {
                CustomerLoyaltyStepTouch(lastTouch)
                // Keep digits only, at most 10
                input.value = value.filter { it.isDigit() }.take(10)
                message.value = ""
            }
        }
    }
}
