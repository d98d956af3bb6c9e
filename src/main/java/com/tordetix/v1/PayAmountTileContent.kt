/*
 * Draws the inside of a pay amount tile: a column that fills the tile and centres an optional
 * small label line over a one-line amount in the caller's size and colour. Each invoke reads only
 * the captured fields, so the same object always draws the same text.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** PayAmountTile content: an optional label above the amount, centred in a full-size column. */
class PayAmountTileContent(
    val label: String,
    val labelInk: Color,
    val amount: String,
    val ink: Color,
    val amountSize: TextUnit
) {
    @Composable
    operator fun invoke() {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // An empty label adds no line, so the amount alone is centred vertically.
            if (label.length > 0) {
                Text(label, color = labelInk, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 1.5.sp,
                    maxLines = 1)
            }
            // The amount is held to one line at the caller's size.
            Text(amount, color = ink, fontSize = amountSize, fontWeight = FontWeight.ExtraBold, maxLines = 1)
        }
    }
}
