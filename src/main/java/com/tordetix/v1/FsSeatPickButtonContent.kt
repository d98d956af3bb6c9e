/*
 * Composes a centred two-line seat label: a bold seat heading, then a one-line caption built from
 * the occupant's name or the seat's item count.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Seat button label: the seat number, then who sits there or how many items it has.
@Composable
fun FsSeatPickButtonContent(
    s: Int,
    who: String?,
    items: ArrayList<*>,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = "SEAT $s",
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold,
        )
        // A non-null who is shown even when blank; otherwise 0 items gives "no items yet", 1 gives
        // "1 item" and 3 gives "3 items".
        val label =
            who ?: (if (items.isEmpty()) "no items yet" else "${items.size} item${if ((items.size > 1)) "s" else ""}")
        Text(
            text = label,
            fontSize = 12.sp,
            maxLines = 1,
        )
    }
}
