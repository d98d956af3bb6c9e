/*
 * Builds the row content for customer display tile buttons, with version choosing among a centered
 * stacked card, a label beside a value, or an icon box beside large text. The lambda is returned
 * uncomposed and runs in the caller's RowScope, which is what allows the weight modifiers in
 * versions 1 and 2.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Button content for the customer display tiles; version picks the layout.
fun customerDisplayTileContent(title: String, info: String, leave: String, version: Int): @Composable RowScope.() -> Unit = {
    when (version) {
        0 -> {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(title, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)

                Text(info, color = Color.White.copy(alpha = 0.85f), fontSize = 15.sp, textAlign = TextAlign.Center)

                // A blank leave string adds no third text, so the 8 dp spacing falls only between
                // the texts actually shown.
                if (!leave.isBlank()) {

                    Text(
                        leave, color = Color(0xFFFFE9B0), fontSize = 13.sp, fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                }
            }
        }
        1 -> {
            // Weight 1 gives the title all leftover width, pushing the value text to the row's
            // end.
            Text(title, modifier = Modifier.weight(1f))

            // info is not displayed here; it only decides the prefix, so info "rc" with leave
            // 12.50 renders $12.50, and any other info renders 12.50.
            Text(if (info == "rc") "\$$leave" else leave, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
        }
        else -> {
            Box(
                Modifier.size(88.dp).background(Color.White.copy(alpha = 0.18f), RoundedCornerShape(24.dp)),
                contentAlignment = Alignment.Center
            ) {
                // In this layout title goes to Qr.LineIcon and is not shown as text.
                Qr.LineIcon(title, 50.dp, Color.White, 2.6f)
            }

            Spacer(Modifier.width(26.dp))

            Column(Modifier.weight(1f)) {
                // maxLines = 1 keeps the 40 sp info on one line.
                Text(info, fontSize = 40.sp, fontWeight = FontWeight.ExtraBold, maxLines = 1)

                // info is passed again to Qr.Under beneath the large text.
                Qr.Under(info, 24.sp, Color.White)

                // As in version 0, a blank leave adds no line.
                if (!leave.isBlank()) {
                    Text(
                        leave, color = Color.White.copy(alpha = 0.9f), fontSize = 17.sp,
                        fontWeight = FontWeight.Medium, maxLines = 1
                    )
                }
            }
        }
    }
}
