/*
 * Draws one full-width, 48 dp button per menu group in a lazy list. The button is highlighted in
 * blue when its group matches the shared selected-group state, and a click runs a
 * HandheldCartAction built from the group and that state.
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

class MenuGroupButton(
    private val items: List<String>,
    private val blue: Color,
    private val selectedGroup: MutableState<String>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // items[index] throws when index is out of range, so the lazy list's item count must equal
        // items.size.
        val group = items[index]
        // Keyed on group, so the handler survives recompositions and is rebuilt only when a
        // different group lands at this index.
        val onClick = remember(group) {
            HandheldCartAction(1, group, selectedGroup)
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
