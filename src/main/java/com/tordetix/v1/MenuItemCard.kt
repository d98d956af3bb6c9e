/*
 * Draws one menu item as a rounded, clickable card in a lazy list and hands its body to
 * MenuItemContent. MenuItemContent also receives the database, the full ordered item list, the
 * moved-id and selected-group state and the refresh counter. The card's fill and border come from
 * two shared ids: movedId marks a moved item and editingId marks the item being edited. Tapping
 * the card runs a MenuItemClick built from the item and the item-editor state holders.
 */
package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class MenuItemCard(
    private val items: List<MenuItem>,
    private val editingId: MutableState<String>,
    private val movedId: MutableState<String>,
    private val showItemEditor: MutableState<Boolean>,
    private val name: MutableState<String>,
    private val price: MutableState<String>,
    private val route: MutableState<String>,
    private val sameAsItem: MutableState<Boolean>,
    private val confirmDelete: MutableState<Boolean>,
    private val db: TordetixDb,
    private val orderedItems: List<MenuItem>,
    private val navy: Color,
    private val selectedGroup: MutableState<String>,
    private val refresh: MutableIntState
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        // isActive is computed once and used both for the fill colour and by MenuItemContent, so
        // the two always agree.
        val isActive = editingId.value == item.id
        // The moved highlight takes precedence over the active one: an item whose id equals both
        // movedId and editingId gets the amber fill, and only a moved item gets a border.
        Surface(
            shape = RoundedCornerShape(8.dp),
            border = if (movedId.value == item.id) BorderStroke(2.dp, Color(0xFFB7791F)) else null,
            color = if (movedId.value == item.id) Color(0xFFFFE08A) else if (isActive) Color(0xFFDCEBFA) else Color(0xFFF1F5FA),
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = remember(item) {
                        // Keyed on item, so the click handler is rebuilt only when a different
                        // item appears at this index.
                        MenuItemClick(
                            item,
                            showItemEditor,
                            editingId,
                            name,
                            price,
                            route,
                            sameAsItem,
                            confirmDelete
                        )
                    }
                )
        ) {
            MenuItemContent(
                db,
                item,
                orderedItems,
                movedId,
                isActive,
                navy,
                selectedGroup,
                refresh
            )
        }
    }
}
