/*
 * Draws one row of a lazy menu list from the (MenuItem, active flag) pair at index in the shared
 * list. The active flag sets the row background, the status label text and its color. The checkbox
 * is checked when the item's id is in the shared selected-id set, and the subtitle lists the
 * item's menu groups read from the database while composing.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.MenuListItem(list: ArrayList<Pair<MenuItem, Boolean>>, index: Int,
  assign: MutableState<Set<String>>, db: TordetixDb, nameColor: Color
) {
    // The list is read directly by position, so index must be within its bounds for the current
    // composition.
    val pair = list[index]
    val item = pair.first
    val active = pair.second
    Row(
        Modifier
            .fillMaxWidth()
            .background(Color(if (active) 0xFFF1F5FA else 0xFFFFF0E6), RoundedCornerShape(8.dp))
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Toggles this item's id in the selected set
        Checkbox(assign.value.contains(item.id), onCheckedChange = { checked ->
            assign.value = if (checked) assign.value + item.id else assign.value - item.id
        }, enabled = false)
        // weight(1f) gives this text column all the width left between the checkbox and the status
        // label, pushing the label to the row's end.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, ) {
            Text(item.name, color = nameColor, fontWeight = FontWeight.Bold)
            // The database is queried on every recomposition of this row, and an item with no
            // groups gives an empty subtitle line.
            Text(
                db.itemMenuGroups(item.id).joinToString(" • "),
                color = Color.DarkGray,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Text(
            if (active) "ACTIVE" else "HIDDEN",
            color = Color(if (active) 0xFF176A3E else 0xFF9A3412),
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
