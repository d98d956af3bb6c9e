/*
 * Draws one piece of the handheld UI chosen by type. Type 1 is the notes label, worded for
 * delivery orders. Type 2 is the tax-exempt prompt, which flips with the current setting. Type 0
 * and any other value draw text buttons that run HandheldLambda3 with 21 or 22; the second button
 * is 56 dp tall.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun HandheldScreen33(state: HandheldState, type: Int) = when (type) {
    1 -> Text(if (state.info.type == "DELIVERY") "Delivery instructions" else "Notes (optional)")
    2 -> Text(if (state.taxExempt) "REMOVE TAX EXEMPT?" else "APPLY TAX EXEMPT?", fontWeight = FontWeight.ExtraBold)
    0 -> TextButton(onClick = remember { HandheldLambda3(state, 21) }, content = `ComposableSingletons$HandheldKt`.lambda_16)
    else -> TextButton(onClick = remember { HandheldLambda3(state, 22) }, modifier = Modifier.height(56.dp), content = `ComposableSingletons$HandheldKt`.lambda_18)
}
