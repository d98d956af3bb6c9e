/*
 * Writes an amount into a shared Compose state when invoked, with classId choosing the form:
 * whole-unit text, the raw Int, or two-decimal text.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.math.BigDecimal

class CashAmountLambda(private val amount: Int, private val classId: Int, private val state: MutableState<Any?>) : Function0<Unit> {
    override operator fun invoke() {
        // For example, with amount 2050, branch 0 writes "20", branches 1 to 3 write 2050, and any
        // other id writes "20.50".
        when (this.classId) {
            // amount is in cents; the field shows whole units
            0 -> state.value = (amount / 100).toString()
            1 -> state.value = amount
            2 -> state.value = amount
            3 -> state.value = amount
            else -> state.value = BigDecimal.valueOf(amount.toLong(), 2).toPlainString()
        }
    }
}
