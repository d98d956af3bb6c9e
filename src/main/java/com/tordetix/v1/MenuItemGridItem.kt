package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyGridItemScope.MenuItemGridItem(item: MenuItem, db: TordetixDb, h: Float, add: (MenuItem) -> Unit, big: Boolean) {
    // A sold-out item gets a fixed gray; a tap on it shows its sold-out notice, and a long press
    // on any other item opens its hold card (SoldOutLayer), through MenuItemTileGestureHandler.
    val out = SoldOut.itemOut(item.id)
    // Station colors override the defaults: group first, then item.
    val bc = if (out) Color(0xFF5A6170) else {
        val itemC = (db.setting("menu_item_color:${item.id}", ""))
        val groupC = (db.setting("menu_group_color:${item.category}", ""))
        // The category's POS color is the base. The group setting is applied over it, and the item
        // setting last.
        storedButtonColor(storedButtonColor(posGroupColor(item.category), groupC), itemC)
    }
    // The first commit's PosInputsLambda1 (kind 2): a sold-out item's notice, else its hold card.
    val curM = remember { mutableStateOf({}) }.apply { value = { PosInputsLambda1(mutableStateOf(item), out)(androidx.compose.ui.geometry.Offset.Zero) } }
    val curClick = remember { mutableStateOf({}) }.apply { value = { add(item) } }
    Surface(modifier = Modifier.fillMaxWidth().height(h.dp).semantics(mergeDescendants = true) { onClick { (if (out) curM else curClick).value(); true } }
            .pointerInput(out, MenuItemTileGestureHandler(out, curM, curClick)),
        shape = RoundedCornerShape(8.dp),
        color = bc,
        contentColor = buttonTextColor(bc),
		content = { Row(Modifier.padding(3.dp)) { MenuItemButtonContent(item, big, out, db) } })
}
