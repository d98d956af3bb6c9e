/*
 * Draws the content of one choosable row as a composable function object: a bold name, an optional
 * note beneath it and a large amount at the right. The name and amount turn gray only when faded
 * is set and on is not. A row with on set shows a tick before its name, so it stays in ink even
 * when faded.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Tile content: name and optional note on the left, amount on the right.
class OnePassChooserTile(val faded: Boolean, val on: Boolean, val ink: Color, val amount: String, val name: String, val note: String, val noteGreen: Boolean, val green: Color) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // Weight 1 with fill lets this column take all the width the amount leaves, which
            // pushes the amount to the right edge.
            Column(
                modifier =
                    Modifier.weight(1.0f, true),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = (if (on) "\u2713 " else "") + name, color = if (faded && !on) Color.Gray else ink, fontSize = 21.sp, fontWeight = FontWeight.Bold, maxLines = 2)
                // A blank or whitespace-only note draws nothing, so the row shows just the name.
                if (note.isNotBlank()) {
                    // A green note is also larger and heavier than a gray one: 22 sp extra bold
                    // against 17 sp normal.
                    Text(
                        text = note, color = if (noteGreen) green else Color.Gray, fontSize = (if (noteGreen) 22 else 17).sp,
                        fontWeight = if (noteGreen) FontWeight.ExtraBold else FontWeight.Normal
                    )
                }
            }
            Text(
                text = amount, color = if (faded && !on) Color.Gray else ink, fontSize = 27.sp, fontWeight = FontWeight.ExtraBold
            )
        }
    }
}
