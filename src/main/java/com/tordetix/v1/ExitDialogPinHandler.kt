/*
 * Turns the manager PIN check result into dialog state: approval runs the callback, and rejection
 * sets the error flag and clears the entered digits.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

/** Manager PIN result for Exit Program. */
class ExitDialogPinHandler(
    private val approved: () -> Unit,
    private val pin: MutableState<String>,
    private val bad: MutableState<Boolean>,
) : (Boolean, String) -> Unit {
    override fun invoke(ok: Boolean, invalidMsg: String) {
        if (ok) approved() else {
            bad.value = true
            pin.value = ""
        }
    }
}
