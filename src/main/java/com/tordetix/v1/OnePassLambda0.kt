/*
 * Toggles item in state. With classId 1 the value is a single pick, either item or null. With any
 * other classId the value is a list that gains or loses item.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

class OnePassLambda0(val selected: Boolean, val item: String,
                     val state: MutableState<Any?>, val classId: Int) : () -> Unit {
    override fun invoke() {
        when (classId) {
            1 -> state.value = if (selected) null else item
            else -> state.value = if (selected) (state.value as List<Any?>) - item else (state.value as List<Any?>) + item
        }
    }
}
