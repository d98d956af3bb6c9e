/*
 * A zero-argument callback that clears the input state and then opens the date chooser, tagging
 * the request "DATE", "FROM" or "TO" according to classId.
 */
package com.tordetix.v1

import android.content.Context
import androidx.compose.runtime.MutableState

private class RecallOrdersDateAction(private val inputState: MutableState<String>, private val context: Context, private val valueState: MutableState<String>, private val otherState: MutableState<String>, private val pickerState: MutableState<String>, private val classId: Int) : () -> Unit {
    override fun invoke() {
        // classId 0 picks "DATE" and 1 picks "FROM"; any other value, such as 2 or -1, falls
        // through to "TO".
        when (classId) {
            0 -> {
                inputState.value = ""; chooseDate(context, valueState, otherState, pickerState, "DATE")
            }
            1 -> {
                inputState.value = ""; chooseDate(context, valueState, otherState, pickerState, "FROM")
            }
            else -> {
                inputState.value = ""; chooseDate(context, valueState, otherState, pickerState, "TO")
            }
        }
    }
}
