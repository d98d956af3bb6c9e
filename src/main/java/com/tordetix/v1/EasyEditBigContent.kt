/*
 * Draws text for a button as one centred column, with the compact flag choosing the size scale.
 * Content is declared on RowScope, so it can only be called inside a Row-style content lambda.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

// Button content: a bold title over a lighter subtitle. The compact form centres a
// smaller title and leaves the subtitle out when it is empty.
private class EasyEditBigContent(
    private val title: String,
    private val sub: String,
    private val compact: Boolean,
) {
    /**
     * The RowScope receiver limits where this can be called; the body does not use the scope
     * itself.
     */
    @Composable fun RowScope.Content() {
        androidx.compose.foundation.layout.Column(
            Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (!compact) {
                Text(title, fontSize = 28.sp, fontWeight = FontWeight.ExtraBold)
                // Alpha 0xD9 is 217/255, about 85% opaque white, so the subtitle is dimmer than
                // the title.
                Text(sub, fontSize = 16.sp, color = Color(0xD9FFFFFF),
                    fontWeight = FontWeight.Bold)
            } else {
                // TextAlign.Center and a 23sp line height keep a wrapped title centred and tightly
                // spaced.
                Text(title, fontSize = 21.sp, fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center, lineHeight = 23.sp)
                if (sub.isNotEmpty()) {
                    // Alpha 0xCC is 204/255, or 80%.
                    Text(sub, fontSize = 14.sp, color = Color(0xCCFFFFFF),
                        fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
