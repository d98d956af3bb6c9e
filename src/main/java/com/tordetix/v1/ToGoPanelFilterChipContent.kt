/*
 * Draws the centred label of a chip or key in one of two styles, chosen by a callback id. The text
 * is white when on is true and uses the captured colour otherwise. Id 0 gives a padded, small,
 * extra-bold label. Any other id gives a large black-weight label whose size depends on the text.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ToGoPanelFilterChipContent(private val `$callbackId`: Int, private val `$on`: Boolean, private val `$c`: Color, private val `$text`: String) {
    @Composable
    operator fun invoke(): Unit = when (`$callbackId`) {
        // Id 0 adds 10dp of horizontal padding and uses 13sp text, while the other branch uses no
        // padding.
        0 -> {
            Box(Modifier.padding(horizontal = 10.dp), contentAlignment = Alignment.Center) {
                Text(text = `$text`, color = if (`$on`) {
                    Color.White
                } else {
                    `$c`
                }, fontSize = 13.sp, fontWeight = FontWeight.ExtraBold)
            }
        }
        else -> {
            Box(Modifier, contentAlignment = Alignment.Center) {
                Text(text = `$text`, color = if (`$on`) {
                    Color.White
                } else {
                    `$c`
                }, fontSize = (if (`$text` == "CLEAR") {
                    18
                } else if (`$text` == "⌫") {
                    26
                } else {
                    34
                }).sp, fontWeight = FontWeight.Black)
            }
        }
    }
}
