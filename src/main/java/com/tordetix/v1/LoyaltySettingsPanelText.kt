/*
 * Maps an integer style index to a composable RowScope lambda that shows the given string as a
 * Material3 Text, varying weight, typography, casing or line limit per index. The lambda is
 * returned, not run, so the caller composes it later inside a Row, such as button content; any
 * index outside 0..28 gets centered text capped at two lines.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

// Button label content; classId selects the label styling used by each button.
fun LoyaltySettingsPanelText(
    text: String,
    classId: Int,
): @Composable RowScope.() -> Unit = {
    when (classId) {
      0 -> Text(text = text, fontWeight = FontWeight.Bold)
      1 -> Text(text = text, fontWeight = FontWeight.Bold)
      2 -> Text(text = text, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
      3 -> Text(text = text, fontWeight = FontWeight.Bold)
      // Index 4 pairs headlineLarge with ExtraBold, the largest style in this mapping.
      4 -> Text(text = text, style = MaterialTheme.typography.headlineLarge, fontWeight = FontWeight.ExtraBold)
      5 -> Text(text = text, fontWeight = FontWeight.Bold)
      6 -> Text(text = text, fontWeight = FontWeight.Bold)
      7 -> Text(text = text, fontWeight = FontWeight.Bold)
      // Entries with no arguments, here and at 20 and 25 to 28, use the surrounding text style and
      // weight.
      8 -> Text(text = text)
      9 -> Text(text = text, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.ExtraBold)
      10 -> Text(text = text, fontWeight = FontWeight.Bold)
      // Empty or whitespace-only text shows "ALL" instead, so "  " renders as ALL.
      11 -> Text(text = text.ifBlank{
            "ALL"
          })
      // Indices 12 and 13 render the same way: "gold" becomes "GOLD".
      12 -> Text(text = text.uppercase())
      13 -> Text(text = text.uppercase())
      14 -> Text(text = text, fontWeight = FontWeight.Bold)
      15 -> Text(text = text, fontWeight = FontWeight.Bold)
      16 -> Text(text = text, fontWeight = FontWeight.ExtraBold)
      17 -> Text(text = text, fontWeight = FontWeight.Bold)
      18 -> Text(text = text, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.ExtraBold)
      19 -> Text(text = text, fontWeight = FontWeight.ExtraBold)
      20 -> Text(text = text)
      21 -> Text(text = text, fontWeight = FontWeight.Bold)
      // Only the exact string "ALL" is expanded; "all" or "ALL " passes through unchanged.
      22 -> Text(text = if (text == "ALL") "ALL ORDERS" else text, fontWeight = FontWeight.Bold)
      // With maxLines of 1, longer labels are cut off at the end of the line rather than wrapping.
      23 -> Text(text = text, fontWeight = FontWeight.Bold, maxLines = 1)
      24 -> Text(text = text, fontWeight = FontWeight.Bold)
      25 -> Text(text = text)
      26 -> Text(text = text)
      27 -> Text(text = text)
      28 -> Text(text = text)
      else -> Text(text = text, textAlign = TextAlign.Center, maxLines = 2)
    }
}
