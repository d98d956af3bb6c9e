/*
 * Returns a RowScope content lambda for a void dialog button that draws the given symbol as one
 * Text, with kind choosing the styling. Kinds 0 and 2 draw bold text in the default style.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// Button label for the void dialog: the symbol in bold; kind picks the weight, color and size.
fun VoidDialogButtonText(symbol: Char, kind: Int): @Composable RowScope.() -> Unit = {
    when (kind) {
        0 -> {
            Text(symbol.toString(), fontWeight = FontWeight.Bold)
        }
        1 -> {
            val symbolListener = MaterialTheme.typography.titleLarge
            Text(symbol.toString(), color = Color.White, fontWeight = FontWeight.ExtraBold, style = symbolListener)
        }
        2 -> {
            Text(symbol.toString(), fontWeight = FontWeight.Bold)
        }
        3 -> {
            // Like kinds 0 and 2, no color is passed here, so the text keeps the surrounding
            // content color instead of white.
            Text(symbol.toString(), fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)
        }
        4 -> {
            val style = MaterialTheme.typography.titleLarge
            Text(symbol.toString(), color = Color.White, fontWeight = FontWeight.ExtraBold, style = style)
        }
        else -> {
            // Any kind outside 0 to 4 looks the same as kind 4; for example, kind 7 gives white,
            // extra bold titleLarge text.
            val style = MaterialTheme.typography.titleLarge
            Text(symbol.toString(), color = Color.White, fontWeight = FontWeight.ExtraBold, style = style)
        }
    }
}
