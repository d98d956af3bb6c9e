/*
 * Labels the main login button, with busy taking priority over clock mode.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Primary action-button label, following busy and clockMode. */
@Composable
internal fun RowScope.PosLoginPunchButtonLabel(busy: MutableState<Boolean>, clockMode: MutableState<Boolean>) {
    // Order matters here: while busy the label is CHECKING… in either mode, and otherwise
    // clockMode picks PUNCH over LOGIN.
    Text(
        if (busy.value) "CHECKING…"
        else if (clockMode.value) "PUNCH  ⏱"
        else "LOGIN  →",
        fontWeight = FontWeight.Black, fontSize = 20.sp,
    )
}
