package com.tordetix.v1

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyGridItemScope.MenuItemGridItem(item: MenuItem, db: TordetixDb, h: Float, add: (MenuItem) -> Unit, big: Boolean) {
    // A sold-out item gets a fixed gray and ignores taps. The button stays enabled so that gray is
    // what shows.
    val out = SoldOut.itemOut(item.id)
    // Station colors override the defaults: group first, then item.
    val bc = if (out) Color(0xFF5A6170) else {
        val itemC = (db.setting("menu_item_color:${item.id}", ""))
        val groupC = (db.setting("menu_group_color:${item.category}", ""))
        // The category's POS color is the base. The group setting is applied over it, and the item
        // setting last.
        storedButtonColor(storedButtonColor(posGroupColor(item.category), groupC), itemC)
    }
    Button(onClick = { if (!out) add(item) },
        modifier = Modifier.fillMaxWidth().height(h.dp),
        shape = RoundedCornerShape(8.dp),
        contentPadding = PaddingValues(3.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = bc,
            contentColor = buttonTextColor(bc)),
		content = { MenuItemButtonContent(item, big, out, db) })
}
