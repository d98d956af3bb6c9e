/*
 * Handles the GROUPS part of modifier setup: creating, copying, renaming and deleting modifier
 * groups in TordetixDb. OrderTypeItem draws the list and wires its buttons to two callable
 * classes: ModifierGroupManagerSaveLambda adds a group or duplicates the one picked in the copy
 * chips, and ModifierGroupManagerLambda0 saves a rename. Rename, save and delete use the same
 * order: write to the database, clear groups and reload it from db.modifierGroups(), point
 * selection at the fresh row by id, and report through the shared message state. Several states
 * arrive as MutableState<*> and are cast to their real types at the top of OrderTypeItem.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Runs on SAVE NAME; renameId names the group being renamed and renameText holds the typed name.
 */
private class ModifierGroupManagerLambda0(
    private val renameId: MutableState<Long?>,
    private val renameText: MutableState<String>,
    private val selected: MutableState<TordetixDb.ModifierGroupRow?>,
    private val message: MutableState<String?>,
    private val groups: SnapshotStateList<TordetixDb.ModifierGroupRow>,
    private val db: TordetixDb
) : () -> Unit {

    override fun invoke() {
        val groupId = renameId.value
        val name = renameText.value.trim()
        // A null id or a blank trimmed name gets the same message as a duplicate name.
        if (groupId != null && name.isNotBlank()) {
            // The match ignores case and skips the group itself, so renaming "Sauce" to "SAUCE"
            // passes while taking another group's name does not.
            val duplicate = groups.any {
                it.id != groupId && it.name.equals(name, true)
            }
            if (duplicate) {
                message.value = "Please enter a unique group name."
                return
            }
            // If the id is not in groups, nothing is written and no message is set.
            groups.firstOrNull {
                it.id == groupId
            }?.let { group ->
                try {
                    // Only the name changes; required, min, max and freeCount are passed back
                    // unchanged from the current row.
                    db.updateModifierGroup(
                        groupId,
                        name,
                        group.required,
                        group.min,
                        group.max,
                        group.freeCount
                    )
                    // Reloading before reselecting makes selected hold the updated row, not the
                    // old one with the previous name.
                    groups.clear()
                    groups += db.modifierGroups()
                    selected.value = groups.firstOrNull {
                        it.id == groupId
                    }
                    message.value = "Renamed to $name"
                    // Clearing renameId returns the row to display mode; when the update throws,
                    // renameId stays set so the user can try again.
                    renameId.value = null
                } catch (e: Exception) {
                    message.value = "Rename failed."
                }
            }
        } else {
            message.value = "Please enter a unique group name."
        }
    }
}

/**
 * Runs on SAVE GROUP, creating either an empty group or a copy of the group chosen in
 * duplicateFrom.
 */
private class ModifierGroupManagerSaveLambda(
    private val nameInput: MutableState<String>,
    private val message: MutableState<String?>,
    private val duplicateFrom: MutableState<Long?>,
    private val selected: MutableState<TordetixDb.ModifierGroupRow?>,
    private val groups: SnapshotStateList<TordetixDb.ModifierGroupRow>,
    private val db: TordetixDb
) : () -> Unit {

    override fun invoke() {
        val name = nameInput.value.trim()
        if (name.isBlank()) {
            message.value = "Enter a group name first."
            return
        }
        // Checks all groups, ignoring case, because the new group has no id to exclude.
        if (groups.any { it.name.equals(name, true) }) {
            message.value = "A group with that name already exists."
            return
        }
        // Stays -1 when the database call throws.
        var newId = -1L
        try {
            newId = if (duplicateFrom.value != null) {
                db.duplicateModifierGroup(duplicateFrom.value!!, name)
            } else {
                db.addModifierGroup(name)
            }
        } catch (e: Exception) {
            // A failed save leaves newId at -1 and reports below.
        }
        // Any id not above zero, including the -1 left by an exception, takes the failure branch.
        if (newId > 0L) {
            groups.clear()
            groups += db.modifierGroups()
            selected.value = groups.firstOrNull {
                it.id == newId
            }
            // Clearing the name and the copy source after success leaves the form ready for the
            // next group.
            nameInput.value = ""
            duplicateFrom.value = null
            message.value = "Saved: $name"
        } else {
            message.value = "Unable to save group. Please try another name."
        }
    }
}

/** 2. GROUPS of the modifier setup: a new group, empty or with the choices of the group picked to
 *  copy ([ModifierGroupManagerSaveLambda]); each group's CHOICES (3. GROUP CHOICES), RENAME
 *  ([ModifierGroupManagerLambda0]) and DELETE, asked first. */
@Suppress("UNCHECKED_CAST")
@androidx.compose.runtime.Composable
fun OrderTypeItem(
    groupName: MutableState<String>, groupMessage: MutableState<String>, sourceGroupId: MutableState<*>, selectedGroup: MutableState<*>,
    showCopyChoices: MutableState<*>, showChoiceEditor: MutableState<*>, renameGroupId: MutableState<*>, renameGroupValue: MutableState<String>,
    deleteGroupId: MutableState<*>, mode: androidx.compose.runtime.MutableIntState, groups: SnapshotStateList<TordetixDb.ModifierGroupRow>, db: TordetixDb,
) {
    // The casts are unchecked, hence the Suppress, and depend on each caller passing states of
    // these types.
    val message = groupMessage as MutableState<String?>
    val source = sourceGroupId as MutableState<Long?>
    val selected = selectedGroup as MutableState<TordetixDb.ModifierGroupRow?>
    val renameId = renameGroupId as MutableState<Long?>
    val deleteId = deleteGroupId as MutableState<Long?>
    Column(verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(6.dp)) {
        Text("GROUPS", color = Color(0xFF173B59), fontWeight = FontWeight.ExtraBold)
        // Typing in the name field sets the message to "", which hides it.
        if (!message.value.isNullOrBlank()) Text(message.value!!, fontWeight = FontWeight.Bold)
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp)) {
            PosOutlinedTextField(groupName.value, { groupName.value = it; message.value = "" }, { Text("Group name") }, Modifier.weight(2f), singleLine = true)
            Button(ModifierGroupManagerSaveLambda(groupName, message, source, selected, groups, db)) { Text("SAVE GROUP") }
        }
        if (groups.isNotEmpty()) Text("Copy choices from (optional):", color = Color.DarkGray)
        // Copy-source chips are laid out four to a row; a chip shows selected when source holds
        // its group's id.
        groups.chunked(4).forEach { row ->
            Row(horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(6.dp)) {
                for (g in row) FilterChip(source.value == g.id, ModifierGroupChoiceClickAction(g, source, 0), { Text(g.name, maxLines = 1) })
            }
        }
        // Keying on g.id ties each row's composition to its group, so reloading the list does not
        // carry rename or delete state to another row.
        for (g in groups) androidx.compose.runtime.key(g.id) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(6.dp)) {
                // renameId holds one id, so at most one row is in rename mode at a time.
                if (renameId.value == g.id) {
                    PosOutlinedTextField(renameGroupValue.value, { renameGroupValue.value = it }, { Text("New name") }, Modifier.weight(1f), singleLine = true)
                    Button(ModifierGroupManagerLambda0(renameId, renameGroupValue, selected, message, groups, db)) { Text("SAVE NAME") }
                    OutlinedButton({ renameId.value = null }) { Text("CANCEL") }
                } else {
                    Text("${g.name}  \u2022  pick ${g.min} to ${g.max}${if (g.required) ", required" else ""}", Modifier.weight(1f), fontWeight = FontWeight.Bold)
                    // Selects this group, then sets mode to 2 to open its choices.
                    Button({ selected.value = g; mode.intValue = 2 }) { Text("CHOICES") }
                    // Prefills the rename field with the current name.
                    OutlinedButton({ renameId.value = g.id; renameGroupValue.value = g.name }) { Text("RENAME") }
                    OutlinedButton({ deleteId.value = g.id }) { Text("DELETE") }
                }
            }
            // The confirmation row appears only under the group whose id is in deleteId.
            if (deleteId.value == g.id) Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(6.dp)) {
                Text("Delete ${g.name} with its choices?", Modifier.weight(1f))
                Button({
                    // Deletes, reloads, and then clears selection if it pointed at the removed
                    // group, so no state keeps a row that no longer exists.
                    db.deleteModifierGroup(g.id)
                    groups.clear(); groups += db.modifierGroups()
                    if (selected.value?.id == g.id) selected.value = null
                    deleteId.value = null
                    message.value = "Deleted ${g.name}"
                }) { Text("YES, DELETE") }
                OutlinedButton({ deleteId.value = null }) { Text("NO") }
            }
        }
    }
}
