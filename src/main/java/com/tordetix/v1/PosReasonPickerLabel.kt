/*
 * Draws one character as bold white 18 sp text centred in a box; the class only holds that
 * character and renders it when invoked as a composable.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class PosReasonPickerLabel(
    private val c: Char,
) {
    @Composable
    operator fun invoke() {
        Box(contentAlignment = Alignment.Center) {
            // The lone character is wrapped into a String so Text can show it.
            Text(
                String(charArrayOf(c)),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
