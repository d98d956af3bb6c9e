/*
 * Renders a button that stores the given mode for one modifier group on an item, then increments
 * refresh so observers recompose.
 */
package com.tordetix.v1

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

@Composable
private fun groupModeAction(db: TordetixDb, item: MenuItem, row: TordetixDb.ModifierGroupRow, mode: String, label: String, refresh: MutableIntState) {
    Button(
        onClick = {
            db.setGroupMode(row.id, item.id, mode)
            refresh.intValue += 1
        }
    ) { Text(label) }
}
