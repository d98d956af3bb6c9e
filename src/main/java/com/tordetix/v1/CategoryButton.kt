/*
 * Draws two pieces of point-of-sale UI as classes that are called like composable functions: a
 * category button and a modifier-group card. Neither changes data directly. Each click only writes
 * into MutableState holders passed in by the caller, which other code reads to react.
 * CategoryButton takes its colour from a per-group database setting and its height from the
 * OrderLook and Words flags. Switching category also resets the ticket and the selection.
 * ModifierGroupCard summarises one group and marks it for editing, renaming or deletion through
 * its own state holders.
 */
package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class CategoryButton(
  private val db: TordetixDb,
  private val activeCategory: String,
  private val workspace: MutableState<String>,
  private val ticket: SnapshotStateList<*>,
  private val banner: MutableState<String>,
  private val selected: MutableState<Long?>,
  private val category: MutableState<Long>,
  private val posState: PosState,
) {
  @Composable
  operator fun invoke(c: String) {
    // The quick category always uses the quick screen colour; other groups use their stored colour.
    val base = if (c == "\u26a1QUICK") {
        QuickScreen.orange
    } else {
        // The setting key is "menu_group_color:" plus the category name, read with an empty
        // default; storedButtonColor receives both this stored text and the name-derived colour to
        // choose the final base.
        val storedColor = db.setting("menu_group_color:$c", "")
        storedButtonColor(posGroupColor(c), storedColor)
    }
    val colors = ButtonDefaults.buttonColors(
        containerColor = base,
        contentColor = buttonTextColor(base),
    )
    val shape = RoundedCornerShape(7.dp)
    // A click discards the current ticket lines, banner text and selection and sets category to
    // 0L, so nothing from the previous workspace carries over. The height is 58dp with OrderLook
    // and Words both on and 43dp with both off. Only the button whose name equals activeCategory
    // gets the white border.
    Button(
        onClick = {
            workspace.value = c
            ticket.clear()
            banner.value = ""
            selected.value = null
            category.value = 0L
        },
        modifier = Modifier.height(if (OrderLook.on(db)) if (Words.on) 58.dp else 56.dp else if (Words.on) 54.dp else 43.dp),
        colors = colors,
        shape = shape,
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
        border = if (activeCategory == c) BorderStroke(2.dp, Color.White) else null,
    ) { Text(c) }
  }
}

internal class ModifierGroupCard(
  private val row: TordetixDb.ModifierGroupRow,
  private val choices: List<TordetixDb.ModifierOptionRow>,
  private val editing: MutableState<TordetixDb.ModifierGroupRow?>,
  private val choiceIndex: MutableIntState,
  private val message: MutableState<String>,
  private val renaming: MutableState<TordetixDb.ModifierGroupRow?>,
  private val renameText: MutableState<String>,
  private val deleting: MutableState<TordetixDb.ModifierGroupRow?>,
) {
  @Composable
  operator fun invoke() {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp),
    ) {
        Text(
            row.name,
            color = Color(0xFF173B59),
            fontWeight = FontWeight.ExtraBold,
            maxLines = 2,
            style = MaterialTheme.typography.titleMedium,
        )
        // The count uses the full list, not the shortened preview.
        Text("${choices.size} choices", color = Color(0xFF43566B))
        // Preview of at most five choices, with an ellipsis when more exist.
        val preview = if (choices.isEmpty()) {
            "No choices added yet"
        } else {
            // With seven choices, the first five names are joined by ", " and " …" is appended.
            choices.take(5).joinToString(", ") { it.name } + (if (choices.size > 5) " \u2026" else "")
        }
        Text(preview, color = Color(0xFF43566B), maxLines = 3)
        // The choice index and message are reset here, so the editor opens at the first choice
        // with no leftover message.
        Button(
            onClick = {
                editing.value = row
                choiceIndex.intValue = 0
                message.value = ""
            },
            modifier = Modifier.fillMaxWidth().height(46.dp),
        ) { Text("Edit choices") }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Pre-fills the rename field with the current name, so the user edits it rather than
            // retyping it.
            TextButton(onClick = {
                renaming.value = row
                renameText.value = row.name
            }) { Text("Rename") }
            // This only records which row is pending deletion; the removal itself happens wherever
            // deleting is observed.
            TextButton(onClick = { deleting.value = row }) { Text("Delete") }
        }
    }
  }
}
