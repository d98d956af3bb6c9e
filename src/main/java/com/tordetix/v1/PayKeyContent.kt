package com.tordetix.v1

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** PayKey content: the key text centred in a horizontally padded box; white on filled keys. */
class PayKeyContent(
    val fill: Color?,
    val ink: Color,
    val size: TextUnit,
    val text: String
) {
    @Composable
    operator fun invoke() {
        // 14 of padding on the left and right, none above or below.
        Box(Modifier.padding(horizontal = 14.dp), contentAlignment = Alignment.Center) {
            // Any non-null fill, whatever its colour, gives white text; ink is used only when fill
            // is null.
            val textColor = if (fill != null) Color.White else ink
            val fontWeight = FontWeight.ExtraBold
            val fontSize = size
            // Line height is 1.1 times the font size, in the font size's unit.
            // For example 20 sp gives a 22 sp line height. An unspecified font size fails here.
            Text(text, color = textColor, fontSize = fontSize, fontWeight = fontWeight, textAlign = TextAlign.Center,
                lineHeight = fontSize * 1.1f, maxLines = 2)
        }
    }
}
