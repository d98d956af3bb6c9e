/*
 * Receives the outcome of a redeem request and updates the busy, done and message states; the kind
 * only chooses the failure text.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

/** Handles the result of redeeming a reward (kinds 0 and 1) or an offer (other kinds). */
class LoyaltyLambda31(
    private val onConfirmed: () -> Unit,
    private val busy: MutableState<Boolean>,
    private val done: MutableState<Boolean>,
    private val message: MutableState<String>,
    private val kind: Int,
) : kotlin.jvm.functions.Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        // Both flags change whatever the outcome.
        this.busy.value = false
        this.done.value = true
        // The message is cleared before the confirmation callback runs.
        if (success) { this.message.value = ""; this.onConfirmed() }
        else this.message.value = if (this.kind == 0 || this.kind == 1) "The reward could not be used — please ask the cashier" else "The offer could not be used — please ask the cashier"
    }
}
