/*
 * Marks the payment approved in PosState, clears the payment note and sets the payment stage to
 * PAY.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

internal class ApprovePayHandler(
    private val state: PosState,
    private val payNote: MutableState<String>,
    private val payStage: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        state.payApproved = true
        payNote.value = ""
        payStage.value = "PAY"
    }
}
