/*
 * Draws a fixed-width outlined close key showing a white ✕ glyph; a tap runs the caller's onClick,
 * which is what closes the dialog or panel it sits in.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The ✕ key in a dialog's or panel's title row; [onClick] closes it. */
@Composable
fun PosCloseButton(onClick: () -> Unit) {
    // Zero content padding leaves the button's whole 64dp width to the 22sp glyph.
    OutlinedButton(onClick = onClick, modifier = Modifier.width(64.dp), contentPadding = PaddingValues(0.dp)) {
        Text("✕", color = Color.White, fontWeight = FontWeight.ExtraBold, fontSize = 22.sp)
    }
}
