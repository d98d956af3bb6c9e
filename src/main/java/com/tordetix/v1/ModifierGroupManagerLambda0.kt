package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Handles rename confirmation; rename mode stays open on any failure.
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
        // A missing target or blank name shows the same message as a duplicate.
        if (groupId != null && name.isNotBlank()) {
            // The comparison ignores case and skips the group itself, so changing only its casing
            // is allowed.
            val duplicate = groups.any {
                it.id != groupId && it.name.equals(name, true)
            }
            if (duplicate) {
                message.value = "Please enter a unique group name."
                return
            }
            // If the group is no longer in the list, nothing happens and no message is shown.
            groups.firstOrNull {
                it.id == groupId
            }?.let { group ->
                try {
                    // Only the name changes; required, min, max and freeCount are carried over
                    // unchanged.
                    db.updateModifierGroup(
                        groupId,
                        name,
                        group.required,
                        group.min,
                        group.max,
                        group.freeCount
                    )
                    groups.clear()
                    groups += db.modifierGroups()
                    // The list was reloaded, so the selection is looked up again by id.
                    selected.value = groups.firstOrNull {
                        it.id == groupId
                    }
                    message.value = "Renamed to $name"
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
        if (groups.any { it.name.equals(name, true) }) {
            message.value = "A group with that name already exists."
            return
        }
        // Any id of zero or less counts as a failed save.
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
        if (newId > 0L) {
            groups.clear()
            groups += db.modifierGroups()
            selected.value = groups.firstOrNull {
                it.id == newId
            }
            // Inputs are reset only after a successful save.
            nameInput.value = ""
            duplicateFrom.value = null
            message.value = "Saved: $name"
        } else {
            message.value = "Unable to save group. Please try another name."
        }
    }
}
