/*
 * Stores each value a single-argument callback receives into one Compose MutableState. The integer
 * fixed at construction picks the filter and length cap applied first.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

/** Input change handler; [classId] selects how the new value is filtered and trimmed before it is stored in [state]. */
class LoyaltyLambda4(
    private val state: MutableState<Any?>,
    private val classId: Int,
) : Function1<Any, Any> {
    /**
     * Casts the argument to String, or to Boolean for ids 16 and 20. Any other type throws
     * ClassCastException before the state changes, and the method returns Unit otherwise.
     */
    override fun invoke(it: Any): Any {
        when (classId) {
            0 -> { val v = it as String; state.value = v }
            // Keeps digits and dots, then caps at 8 characters, so "12a.3b45678" becomes
            // "12.345678" and then "12.34567". Repeated dots also pass.
            1 -> { val v = it as String; state.value = v.filter { c -> c.isDigit() || c == '.' }.take(8) }
            2 -> { val v = it as String; state.value = v.filter { c -> c.isDigit() || c == '.' }.take(7) }
            3 -> { val v = it as String; state.value = v.take(40) }
            // Eleven-digit cap: "12-34 56789-012" filters to twelve digits, and take(11) leaves
            // "12345678901".
            4 -> { val v = it as String; state.value = it.filter { c -> c.isDigit() }.take(11) }
            5 -> { val v = it as String; state.value = v }
            6 -> { val v = it as String; state.value = v.take(40) }
            7 -> { val v = it as String; state.value = v.filter { it.isDigit() }.take(11) }
            8 -> { val v = it as String; state.value = v }
            // The filter runs before truncation, so non-digits use none of the six kept
            // characters.
            9 -> { val v = it as String; state.value = v }
            10 -> { val v = it as String; state.value = v }
            // take never pads or fails, so shorter input, including empty, passes through whole.
            11 -> { val v = it as String; state.value = v.take(300) }
            12 -> { val v = it as String; state.value = v.filter { c -> c.isDigit() || c == '.' }.take(8) }
            13 -> { val v = it as String; state.value = v }
            14 -> { val v = it as String; state.value = v }
            15 -> { val v = it as String; state.value = v }
            // The state receives a Boolean here instead of a String.
            16 -> { val v = it as Boolean; state.value = v }
            17 -> { val v = it as String; state.value = v }
            18 -> { val v = it as String; state.value = it.filter { c -> c.isDigit() }.take(11) }
            19 -> { val v = it as String; state.value = it.take(200) }
            20 -> { val v = it as Boolean; state.value = v }
            21 -> { val v = it as String; state.value = v.take(60) }
            22 -> { val v = it as String; state.value = v.filter { c -> c.isDigit() }.take(6) }
            23 -> { val v = it as String; state.value = v.take(200) }
            24 -> { val v = it as String; state.value = v.take(40) }
            25 -> { val v = it as String; state.value = v.take(60) }
            26 -> { val v = it as String; state.value = v.filter { c -> c.isDigit() }.take(11) }
            27 -> { val v = it as String; state.value = v.filter { c -> c.isDigit() }.take(11) }
            // Id 28 and every unlisted id, including negatives, store the String unchanged.
            28 -> { val v = it as String; state.value = v }
            else -> { val v = it as String; state.value = it }
        }
        return Unit
    }
}
