/*
 * Draws the title-sized label of a charge-account button in a row, showing remaining to two
 * decimals, so 12.5 reads "CHARGE ACCOUNT $12.50".
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

class ChargeLabel(
    private val remaining: Double,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("CHARGE ACCOUNT  $%.2f".format(remaining), fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)
    }
}
