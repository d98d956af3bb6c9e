/*
 * Shows the current clock result string as bold navy text and recomposes whenever that shared
 * state changes.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Clock result line in navy. */
@Composable
internal fun PosLoginClockResultText(
    navy: Color,
    clockResult: MutableState<String>,
) {
    // The Text is composed even when the value is empty, so its padding still takes up space.
    Text(
        text = clockResult.value,
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
        color = navy, fontWeight = FontWeight.Bold)
}
