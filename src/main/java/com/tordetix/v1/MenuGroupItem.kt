/*
 * Draws menu-group buttons with the same size and highlight rule as MenuGroupButton, but a click
 * runs a GroupEditAction instead. That action receives the selected group and all of the
 * item-editor state holders: visibility, editing id, name, price, route, the same-as-item flag and
 * the delete confirmation. Because these are MutableState objects passed in by the caller, the
 * action and the screen read and write the same values.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class MenuGroupItem(
    private val items: List<String>,
    private val blue: Color,
    private val selectedGroup: MutableState<String>,
    private val showItemEditor: MutableState<Boolean>,
    private val editingId: MutableState<String>,
    private val name: MutableState<String>,
    private val price: MutableState<String>,
    private val route: MutableState<String>,
    private val sameAsItem: MutableState<Boolean>,
    private val confirmDelete: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val group = items[index]
        // Only group is a key, so a remembered action keeps the state holders it was built with
        // until the group at this index changes.
        val onClick = remember(group) {
            GroupEditAction(
                group,
                selectedGroup,
                showItemEditor,
                editingId,
                name,
                price,
                route,
                sameAsItem,
                confirmDelete
            )
        }
        Button(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(containerColor = if (group == selectedGroup.value) blue else Color(0xFF53677C)),
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
        ) {
            Text(group)
        }
    }
}
