/*
 * Lays out pre-grouped menu items as rows of equal-width tiles in a lazy list, with taps reported
 * through the callback. The column count is read from a shared reference when each row composes,
 * so rows are padded to its current value.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

private class MenuWorkspaceItemsLambda(
    private val items: ArrayList<List<MenuItem>>, private val cols: Ref.IntRef, private val db: TordetixDb, private val btnH: Dp,
    private val nameSp: TextUnit, private val onItem: (MenuItem) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(lc: LazyListScope) {
        lc.items(items.size, null, itemContent = { rowIdx ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                // Each tile takes weight 1 so the row width is split equally, and its tap lambda
                // captures that tile's item.
                items[rowIdx].forEach { item ->
                    MenuItemTile(db, item, btnH, nameSp, Modifier.weight(1f), { onItem(item) })
                }
                // Pad a short row with empty cells so tiles keep the column width
                val empty = cols.element - items[rowIdx].size
                // With cols 3 and one item, two spacers are added; if a row holds more items than
                // cols, empty is negative and no spacer is added.
                for (e in 0 until empty) { Spacer(Modifier.weight(1f)) }
            }
        })
    }
}
