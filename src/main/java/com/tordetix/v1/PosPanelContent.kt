/*
 * Renders one of two panel bodies, chosen by the integer phase fixed at construction: the logo
 * picker body or the change-due readout. Both bodies read their values from PosState at compose
 * time rather than from constructor arguments.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// phase selects the panel: 0 = logo picker content, else change due
private class PosPanelContent(
    private val posState: PosState,
    private val phase: Int,
) {

    @Composable
    operator fun invoke() {
        when (phase) {
            // Only phase 0 shows the logo picker; any other value, including a negative one, falls
            // through to the change-due branch.
            0 -> {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text("Choose a photo or logo image from your tablet, Downloads, or a connected file provider.")
                    RestaurantLogo(posState.storeRefresh, Modifier.fillMaxWidth().height(150.dp))
                    // The message line is left out when logoMessage is empty or only whitespace,
                    // so a cleared message adds no extra row to the column.
                    val blank = posState.logoMessage.isBlank()
                    if (!blank) {
                        Text(posState.logoMessage)
                    }
                }
            }
            else -> {
                Column(
                    modifier = Modifier.padding(vertical = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        "CHANGE DUE",
                        color = Color.Black,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // changeDue is formatted by LiveV2Codec.money. Both texts are fixed to black
                    // whatever the theme.
                    Text(
                        LiveV2Codec.money(posState.changeDue),
                        color = Color.Black,
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.displayMedium,
                    )
                }
            }
        }
    }

}
