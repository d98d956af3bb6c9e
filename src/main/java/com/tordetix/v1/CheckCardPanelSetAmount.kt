/*
 * A no-arg callback that puts its fixed amount into the given state.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

private class CheckCardPanelSetAmount(
    private val amount: Long,
    private val state: MutableState<Long?>,
) : () -> Unit {
    override fun invoke() {
        state.value = amount
    }
}
