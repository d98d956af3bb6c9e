package com.tordetix.v1

import androidx.compose.runtime.MutableState

class DigitLambda(
    private val state: com.tordetix.v1.PosState,
    private val qty: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(digit: String) {
        var d = digit
        if (state.twoDigitQty) {
            // In two-digit mode the quantity keeps its last two typed digits
            if (state.qtyDigitsEntered != 0) {
                state.qtyDigitsEntered = 2
                // Keeps the last two digits: "4" then "7" gives "47", then a "2" gives "72".
                d = (qty.value + d).takeLast(2)
            } else {
                state.qtyDigitsEntered = 1
            }
        } else {
            if (d == "0") {
                // A zero after a single non-zero digit makes it a multiple of ten
                if (state.qtyDigitsEntered == 1) {
                    if (qty.value.length == 1 && qty.value != "0") {
                        // For example, "3" then "0" gives "30".
                        d = qty.value + "0"
                        state.qtyDigitsEntered = 2
                    } else {
                        // A zero on "0", or after two digits, leaves the quantity unchanged.
                        d = qty.value
                    }
                } else {
                    d = qty.value
                }
            } else {
                // Outside two-digit mode, a non-zero digit replaces the quantity.
                state.qtyDigitsEntered = 1
            }
        }
        qty.value = d
    }
}
