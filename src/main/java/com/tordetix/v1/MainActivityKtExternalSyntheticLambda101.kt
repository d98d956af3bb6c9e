/*
 * Writes the Int it receives into the held MutableIntState and returns Unit, so it can serve as a
 * one-argument change callback; classId is stored, but every branch does the same write.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState

class MainActivityKtExternalSyntheticLambda101(
    val state: MutableIntState,
    val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        val unit = Unit
        // A null or non-Int argument makes this cast throw before the state is touched.
        val intValue = o as Int
        // Every id stores the value straight into state.
        when (classId) {
            0 -> {
                state.intValue = intValue
                return unit
            }
            1 -> {
                state.intValue = intValue
                return unit
            }
            2 -> {
                state.intValue = intValue
                return unit
            }
            3 -> {
                state.intValue = intValue
                return unit
            }
            else -> {
                state.intValue = intValue
                return unit
            }
        }
    }
}
