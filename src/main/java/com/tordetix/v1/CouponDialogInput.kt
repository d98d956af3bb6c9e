/*
 * Handles the coupon code field: branch 0 applies the current code and ignores its argument, while
 * the other branch treats the argument as new text.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

class CouponDialogInput(
    private val state: MutableState<Any?>,
    private val state1: MutableState<Any?>,
    private val function: (String?) -> Unit,
    private val state2: MutableState<Any?>,
    private val classId: Int
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (classId) {
            0 -> AppInfo.`_access$CouponDialog$apply`(state, state1, function, state2)

            else -> {
                val text = o as String
                // A line break (e.g. from a scanner) submits the code.
                if (text.contains('\n')) {
                    // Both \n and \r are removed, so "AB12\r\n" is stored as "AB12" and applied;
                    // this path skips the length cap.
                    state.value = text.replace("\n", "").replace("\r", "")
                    AppInfo.`_access$CouponDialog$apply`(state, state1, function, state2)
                } else {
                    // Plain typing keeps at most the first 200 characters.
                    state.value = text.take(200)
                }
            }
        }
    }
}
