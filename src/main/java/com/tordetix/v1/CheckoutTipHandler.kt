/*
 * Stores the chosen checkout tip value in the shared PosState.
 */
package com.tordetix.v1

internal class CheckoutTipHandler(
    private val state: PosState,
) : (Int) -> Unit {

    override fun invoke(value: Int) {
        state.checkoutTip = value
    }
}
