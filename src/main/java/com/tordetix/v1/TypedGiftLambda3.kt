/*
 * A change handler that writes new input into a MutableState, with classId choosing how the input
 * is shaped first: some ids keep only digits up to a fixed count, some cut to a maximum length,
 * some trim, two take a Boolean, and the rest store the string as given.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

internal class TypedGiftLambda3(
    private val state: MutableState<Any?>,
    private val classId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            // Digits only, at most 10: "555-123 4567 8" keeps 5551234567, dropping the eleventh
            // digit.
            0 -> state.setValue((p1 as String).filter { it.isDigit() }.take(10))
            1 -> state.setValue(p1 as String)
            2 -> state.setValue(p1 as String)
            3 -> state.setValue(p1 as String)
            4 -> state.setValue((p1 as String).trim())
            5 -> state.setValue((p1 as String).filter { it.isDigit() }.take(5))
            6 -> state.setValue(p1 as String)
            7 -> state.setValue(p1 as String)
            8 -> state.setValue(p1 as String)
            9 -> state.setValue((p1 as String).take(160))
            10 -> state.setValue((p1 as String).take(100))
            11 -> state.setValue(p1 as String)
            // Ids 12 and 22 take a Boolean; passing a String here throws on the cast.
            12 -> state.setValue(p1 as Boolean)
            13 -> state.setValue((p1 as String).filter { it.isDigit() }.take(2))
            14 -> state.setValue(p1 as String)
            15 -> state.setValue((p1 as String).take(60))
            16 -> state.setValue((p1 as String).filter { it.isDigit() }.take(6))
            17 -> state.setValue(p1 as String)
            18 -> state.setValue(p1 as String)
            19 -> state.setValue(p1 as String)
            20 -> state.setValue((p1 as String).take(1000))
            21 -> state.setValue(p1 as String)
            22 -> state.setValue(p1 as Boolean)
            23 -> state.setValue(p1 as String)
            24 -> state.setValue(p1 as String)
            25 -> state.setValue(p1 as String)
            else -> state.setValue((p1 as String).trim())
        }
        return Unit
    }
}

/** The state's value set and read in the setter and getter forms the first commit's lambdas use (here and
 *  [LiveChecksV2DialogLambda7]). */
fun <T> MutableState<T>.setValue(value: T) { this.value = value }

fun <T> MutableState<T>.getValue(): T = value
