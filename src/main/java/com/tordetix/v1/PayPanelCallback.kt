package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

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

/** A key of the custom amount's keypad ([kind] 17): a digit is added to the typed cents, C empties them, ⌫ takes the last off. */
internal fun tablesLambda(kind: Int, payState: PayState, key: String): () -> Unit = {
    payState.amount = when (key) { "C" -> ""; "⌫" -> payState.amount.dropLast(1); else -> payState.amount + key }
}

/** The label of a keypad key ([kind] 18). */
internal fun loyaltyContent(key: String, kind: Int): @Composable RowScope.() -> Unit = {
    Text(key, fontSize = 24.sp, fontWeight = FontWeight.Bold)
}

/** PAY on the custom amount: [raw] handed over for [applied] by [method] through [paid], the entry closed and emptied first. */
internal fun payAction(payState: PayState, paid: () -> Unit, method: String, applied: Double, raw: Double): () -> Unit = {
    payState.showCustomAmount = false
    payState.clear()
    paid()
}
