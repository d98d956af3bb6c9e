/*
 * Shows the library choices whose names are not yet used in a modifier group and lets the user
 * toggle them into a shared selection list. A button then attaches every selected choice to the
 * group. The selection lives in the caller's SnapshotStateList, so each chip click recomposes the
 * chips and the button's enabled state. After adding, the panel writes a summary to groupMessage
 * and empties the selection. It also sets showAddMoreGroupChoices to false and increments refresh
 * so observers read the database again.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// ─────────────────────────────────────────────────────────────────────────────
// COPY CHOICES PANEL
// ─────────────────────────────────────────────────────────────────────────────

@Composable
private fun ModifierGroupChoicesContent(db: TordetixDb, group: TordetixDb.ModifierGroupRow, selectedMasterIds: SnapshotStateList<Long>, refresh: MutableIntState, groupMessage: MutableState<String?>, showAddMoreGroupChoices: MutableState<Boolean>) {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(7.dp)) {
        Text("SELECT ADDITIONAL CHOICES", fontWeight = FontWeight.ExtraBold, color = Color(0xFF173B59))
        Text("Check existing choices and attach them to ${group.name}. Each group's copy can have its own price.")

        // Library choices whose name is not yet used by an option of this group
        val available = db.masterChoices().filter { choice ->
            db.modifierOptions(group.id).none { it.name.equals(choice.name, true) }
        }

        // Lays the available choices out four per row, so 10 choices give rows of 4, 4 and 2; an
        // empty list draws no rows and leaves only the headings and a disabled button.
        available.chunked(4).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each chip toggles its id in selectedMasterIds, adding it when absent and
                // removing it when present, so chip clicks never put the same id in twice.
                row.forEach { choice ->
                    FilterChip(
                        modifier = Modifier.weight(1f),
                        selected = choice.id in selectedMasterIds,
                        onClick = {
                            if (choice.id in selectedMasterIds) selectedMasterIds.remove(choice.id)
                            else selectedMasterIds.add(choice.id)
                        },
                        label = { Text(choice.name, maxLines = 1) }
                    )
                }

                // Pads a short last row with weighted spacers so its chips keep the same width as
                // chips in full rows; a row of 2 chips gets 2 spacers.
                repeat(4 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }

        // Counts only the ids for which addGroupChoiceFromMaster returns non-null, so the message
        // reports what was actually attached: with 3 selected and 1 rejected it reads "2 choices
        // added". The selection is cleared even when nothing was added.
        Button(
            enabled = selectedMasterIds.isNotEmpty(),
            onClick = {
                val addedCount = selectedMasterIds.count { selectedId ->
                    db.addGroupChoiceFromMaster(group.id, selectedId) != null
                }
                groupMessage.value = if (addedCount == 0) {
                    "No new choices were added. Selected choices already exist in this group."
                } else {
                    "$addedCount choice${if (addedCount == 1) "" else "s"} added to ${group.name}."
                }
                selectedMasterIds.clear()
                showAddMoreGroupChoices.value = false
                refresh.intValue += 1
            }
        ) { Text("Add Selected Choices") }
    }
}
