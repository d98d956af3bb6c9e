/*
 * Draws one big keypad label centred in a box, taking colour and size from two flags: a clear key
 * gets white 18sp text, a dark one white 26sp, and a key with neither gets a fixed colour at 34sp,
 * always in the heaviest weight.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class BigNumberKeyContent(
    private val k: String,
    private val clear: Boolean,
    private val dark: Boolean,
) {
    @Composable
    operator fun invoke() {
        val alignment = Alignment.Center
        Box(contentAlignment = alignment) {
            val z = clear
            val z1 = dark
            val l = if (!z && !z1) {
                Color(4279509293L)
            } else {
                Color.White
            }
            val weight = FontWeight.Black
            val sp = (if (z) {
                18
            } else {
                if (z1) 26 else 34
            }).sp
            Text(k, color = l, fontSize = sp, fontWeight = weight)
        }
    }
}
