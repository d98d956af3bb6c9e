/*
 * Draws one keypad character centred in white extra-bold text, sized by the kind of keypad it sits
 * on.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

private class PosKeyLabel(
    val c: Char,
    val numeric: Boolean,
    val narrow: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(contentAlignment = Alignment.Center) {
            // Numeric is checked first, so numeric=true gives 30sp even when narrow is also true;
            // otherwise narrow gives 20sp and the rest 24sp.
            Text(
                c.toString(),
                color = Color.White,
                fontSize = (if (numeric) 30 else if (narrow) 20 else 24).sp,
                fontWeight = FontWeight.ExtraBold,
            )
        }
    }
}
