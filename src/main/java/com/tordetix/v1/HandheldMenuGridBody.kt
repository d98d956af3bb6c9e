package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One tile of the handheld's menu grid: the item [row] ([MenuItem]) with its name and price,
 *  [h] dp tall; a tap hands it to [onAdd] while [enabled], or shows a sold-out item's notice. */
@Composable
fun HandheldMenuGridBody(row: Any, db: TordetixDb, h: Float, onAdd: (Any) -> Unit, enabled: Boolean) {
    val item = row as MenuItem
    Button(
        // A sold-out item shows its notice in place of going on the order (the first commit's HandheldMenuSoldOutAction kind 0).
        onClick = HandheldMenuSoldOutAction(0, item, onAdd, SoldOut.itemOut(item.id)),
        modifier = Modifier.fillMaxWidth().height(h.dp).padding(2.dp),
        enabled = enabled,
        content = { MenuItemButtonLabel(item, 0)(this) },
    )
}
