package com.tordetix.v1

/**
 * The custom-amount entry is hidden and emptied before paid is called, so it is reset when the
 * payment is reported.
 */
internal fun PayPanelCallback(
    payState: PayState,
    paid: (String, Double, Double) -> Unit,
    method: String,
    remaining: Double,
    amount: Double
) {
    payState.showCustomAmount = false
    payState.amount = ""
    paid(method, remaining, amount)
}
