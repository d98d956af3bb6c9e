/*
 * Builds the text on the open-food Add button: a prompt while entry is incomplete, or the price to
 * be added once ok is true.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import java.util.Locale

class OpenFoodAddLabel(
    private val ok: Boolean,
    private val amount: Double,
    private val whatState: MutableState<String>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override operator fun invoke(scope: RowScope) {
        // When ok is false, a blank description gives "TYPE WHAT IT IS" and anything else gives
        // "TYPE THE PRICE". Locale.US keeps the dot separator, so 12.5 shows "ADD  $12.50 ✓".
        Text(
            if (!ok)
                (if (whatState.value.isBlank()) "TYPE WHAT IT IS" else "TYPE THE PRICE")
            else "ADD  $" + String.format(Locale.US, "%.2f", amount) + " ✓",
            fontSize = 20.sp, fontWeight = FontWeight.ExtraBold,
        )
    }
}
