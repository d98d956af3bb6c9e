/*
 * Records edited price text and clears any previous price error.
 */
package com.tordetix.v1

internal class EditedPriceHandler(
    private val state: PosState,
) : (String) -> Unit {

    override fun invoke(value: String) {
        state.editedPrice = value
        state.priceError = ""
    }
}
