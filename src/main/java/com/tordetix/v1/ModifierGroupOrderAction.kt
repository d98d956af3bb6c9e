/*
 * Renders a button that shifts a group's order for an item by direction, then increments refresh
 * so observers recompose.
 */
package com.tordetix.v1

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

@Composable
private fun groupOrderAction(db: TordetixDb, item: MenuItem, group: TordetixDb.ModifierGroupRow, assignment: TordetixDb.ItemGroupAssignment, direction: Int, refresh: MutableIntState) {
    // With order 1 and direction -1 the result stays 1, and order 2 moves to 1; a positive
    // direction is added with no upper cap.
    Button(
        onClick = {
            val order = assignment.order + direction
            // Moving up never goes below the first position
            db.setGroupOrder(if (direction < 0) order.coerceAtLeast(1) else order, group.id, item.id)
            refresh.intValue += 1
        }
    ) { Text(if (direction < 0) "Order Up" else "Order Down") }
}
