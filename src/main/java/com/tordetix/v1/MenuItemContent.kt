/*
 * Draws one menu item as a row with a drag handle, the item's name, its price and a pair of
 * up/down buttons. The drag handle and both buttons hand the database, the ordered list and the
 * shared moved-id, group and refresh states to the move helpers, which do the reordering.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The chosen flag changes only the weight of the name text, and navy colours every text in the
 * row.
 */
@Composable
internal fun MenuItemContent(
    db: TordetixDb,
    item: MenuItem,
    orderedItems: List<MenuItem>,
    movedIdState: MutableState<String>,
    chosen: Boolean,
    navy: Color,
    selectedGroupState: MutableState<String>,
    refreshState: MutableIntState) {
    Row(modifier = Modifier.padding(6.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The drop callback is remembered on db, item, orderedItems and movedIdState, so it is
        // rebuilt only when one of those changes. movedIdState is cast to the nullable form the
        // move lambda takes.
        ReorderHandle(
            modifier = Modifier.width(38.dp).height(45.dp),
            onDropReorder = remember(db, item, orderedItems, movedIdState) { @Suppress("UNCHECKED_CAST") MenuManagerMoveLambda(db, item, orderedItems, selectedGroupState, movedIdState as MutableState<String?>, refreshState) }
        )
        // A weight of 1f lets the name take all spare width, which pushes the price and buttons to
        // the row's end.
        Text(item.name, modifier = Modifier.weight(1f), color = navy, fontWeight = if (chosen) FontWeight.ExtraBold else FontWeight.Medium)
        // The price gets two decimals after a dollar sign, so 4.5 shows as $4.50. Each button
        // looks up the item's index when clicked, so an item at position 3 asks moveMenuItem for 2
        // or 4.
        Text(String.format("\$%.2f", item.price), color = navy); Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Move the item one place up
            TextButton(onClick = remember(db, item, orderedItems, movedIdState) { { moveMenuItem(db, item, orderedItems, orderedItems.indexOf(item) - 1, movedIdState, selectedGroupState, refreshState) } }, contentPadding = PaddingValues(0.dp), modifier = Modifier.height(24.dp)) { Text("↑↑", color = navy) }
            // Move the item one place down
            TextButton(onClick = remember(db, item, orderedItems, movedIdState) { { moveMenuItem(db, item, orderedItems, orderedItems.indexOf(item) + 1, movedIdState, selectedGroupState, refreshState) } }, contentPadding = PaddingValues(0.dp), modifier = Modifier.height(24.dp)) { Text("↓↓", color = navy) }
        }
    }
}
