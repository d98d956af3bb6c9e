/*
 * Renders the two-line login prompt. It reads busy on each recomposition, so the heading switches
 * between the tap invitation and the checking note with no other state involved.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Card-scan prompt block; the first line switches to a checking note while busy. */
@Composable
internal fun PosLoginCardPrompt(navy: Color, busy: MutableState<Boolean>) {
    Column(Modifier.padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Reading busy.value here subscribes this composable to that state, so flipping it
        // recomposes the heading; true shows the checking wording and false shows the tap
        // invitation.
        Text(if (busy.value) "CHECKING CARD…" else "💳  TAP YOUR CARD",
            color = navy, fontWeight = FontWeight.Black, fontSize = 22.sp)
        Text("or type your PIN  •  📷 tap here to scan",
            color = Color(0xFF687783), fontSize = 14.sp)
    }
}
