/*
 * A no-arg callback that sets the given state to true paired with its fixed amount.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

private class CheckCardPanelSetPair(
    private val amount: Long,
    private val state: MutableState<Pair<Boolean, Long>?>,
) : () -> Unit {
    override fun invoke() {
        state.value = true to amount
    }
}
