/*
 * Sets a whole-number quantity and ends two-digit mode. For example, 5 gives "5" with one digit
 * entered, and 12 gives "12" with two.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

class QtyLambda(
    private val state: com.tordetix.v1.PosState,
    private val qty: MutableState<String>,
) : Function1<Int, Unit> {
    override fun invoke(qVal: Int) {
        qty.value = qVal.toString()
        state.twoDigitQty = false
        state.qtyDigitsEntered = if (qVal > 9) 2 else 1
    }
}
