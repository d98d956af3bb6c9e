/*
 * Draws the face of one menu tile: the item name and, beneath it, either its card price or a
 * sold-out notice, centred in the tile, with a count badge in the top-right corner.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.MenuItemButtonContent(item: MenuItem, big: Boolean, out: Boolean, db: TordetixDb) {
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
            // Larger tiles allow three lines of name instead of two, at a bigger size.
            Text(item.name, fontSize = if (big) 15.sp else 13.sp, lineHeight = if (big) 17.sp else 15.sp,
                fontWeight = FontWeight.ExtraBold, maxLines = if (big) 3 else 2, textAlign = TextAlign.Center)
            // The price shown is the card price that CardFees derives from the item price,
            // formatted to two decimals.
            Text(if (out) "86 SOLD OUT" else "$" + "%.2f".format(CardFees.cardPrice(db, item.price)),
                fontSize = if (big) 14.sp else 12.sp, lineHeight = 15.sp, fontWeight = FontWeight.Bold)
        }
        // Drawn after the Column inside the Box, so the badge sits over the text at the top-right.
        CountBadge(item.id, Modifier.align(Alignment.TopEnd), false)
    }
}
