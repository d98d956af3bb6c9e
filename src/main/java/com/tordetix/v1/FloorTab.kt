package com.tordetix.v1

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** A room's tab over the floor map ([FloorTabComposable] kind 0): its name and, while any is in
 *  use, how many of its tables ([number]); the room shown ([selected]) is in bold. */
@Composable
fun FloorTab(label: String, number: Int, selected: Boolean, onClick: () -> Unit) {
    Button(onClick) { Text(if (number > 0) "$label • $number" else label, fontWeight = if (selected) FontWeight.ExtraBold else null) }
}
