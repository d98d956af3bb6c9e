/*
 * Supplies the text for the button that toggles between clock mode and the login screen.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/** Clock in/out toggle button label, following clockMode. */
@Composable
internal fun RowScope.PosLoginClockButtonLabel(navy: Color, clockMode: MutableState<Boolean>) {
    // When clockMode is true the screen is already in clock mode, so the label offers the way
    // back.
    Text(if (clockMode.value) "← BACK TO LOGIN" else "⏱  CLOCK IN / OUT",
        color = navy, fontWeight = FontWeight.Bold)
}
