/*
 * Lays out menu items as a non-scrolling grid with a fixed column count, sizing every tile so all
 * rows fit the available height, and hands each item to MenuItemGridItem with that height and a
 * large-text flag.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
internal fun BoxWithConstraintsScope.MenuGridContent(items: List<MenuItem>, cols: Int, db: TordetixDb, add: (MenuItem) -> Unit) {
    // Ceiling division, so a partly filled last row still counts: 10 items in 3 columns gives 4
    // rows.
    val rows = ((items.size + cols - 1) / cols)
    // Shares the height left after the 5 dp gaps between rows: 400 dp over 4 rows is (400 - 15) /
    // 4 = 96.25, kept within 60..104. An empty list or unbounded height uses 64.
    val h = if (rows == 0 || maxHeight == Dp.Infinity) 64f
            else ((maxHeight.value - 5f * (rows - 1)) / rows).dp.coerceIn(60.dp, 104.dp).value
    // Tiles of 80 dp or more get the larger text.
    val big = h >= 80f
    LazyVerticalGrid(GridCells.Fixed(cols), Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(5.dp),
		horizontalArrangement = (Arrangement.spacedBy(5.dp)), userScrollEnabled = false, content = {
            items(items) { item -> MenuItemGridItem(item, db, h, add, big) }
        })
}
