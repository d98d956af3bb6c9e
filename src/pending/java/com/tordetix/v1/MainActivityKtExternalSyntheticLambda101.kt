package com.tordetix.v1

import androidx.compose.runtime.MutableIntState

class MainActivityKtExternalSyntheticLambda101(
    val state: MutableIntState,
    val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        val unit = Unit
        // The argument must be an Int; anything else, including null, throws ClassCastException.
        val intValue = o as Int
        // Ids 1 to 3 store the value straight into state; 0 and any unknown id pass it to
        // PosScreen$lambda$215 instead.
        when (classId) {
            0 -> {
                `PosScreen$lambda$215`(state, intValue)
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
                `PosScreen$lambda$215`(state, intValue)
                return unit
            }
        }
    }
}
