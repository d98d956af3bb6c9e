/*
 * Shows the label text for a line row, with the style chosen by classId.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun SplitItemTexts(line: Line, classId: Int) {
    // classId 0 gives the split header and 1 the bold item name. Any other value shows the line's
    // note with an edit/remove hint in small, semibold, padded text.
    when(classId) {
        0 -> Text(text = "SPLIT ITEM • " + line.item.name)
        1 -> Text(text = "ITEM • " + line.item.name, fontWeight = FontWeight.ExtraBold)
        else -> Text(text = "NOTE: " + line.note + "   • tap to edit/remove", color = Color(0xFF6A4B00), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(6.dp))
    }
}
