/*
 * Draws a read-only view of a text field's contents: a heading line, then the value, or a tap
 * prompt when the value is blank. On a light background the heading is a fixed price or
 * choice-name caption picked by numeric, and the passed label is ignored; otherwise the label is
 * drawn if one is given.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun PosOutlinedTextFieldContent(
    lightBackground: Boolean,
    numeric: Boolean,
    label: @Composable (() -> Unit)?,
    value: String,
    singleLine: Boolean
) {
    val textPrimary = if (lightBackground) Color(0xFF122A41) else Color.White
    val outline = Color(0xFF334155)
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (lightBackground) {
            Text(
                if (numeric) "PRICE ($)" else "CHOICE NAME",
                color = outline,
                fontWeight = FontWeight.Bold
            )
        } else {
            label?.invoke()
        }
        // Multi-line fields show at most three lines.
        Text(
            value.ifBlank { "TAP TO TYPE" },
            color = textPrimary,
            fontWeight = FontWeight.Bold,
            maxLines = if (singleLine) 1 else 3
        )
    }
}
