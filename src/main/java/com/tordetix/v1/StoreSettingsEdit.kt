package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier

/**
 * A missing key shows as empty text. Any edit writes fields[key] and clears the error, so a stale
 * error disappears once typing starts.
 */
@Composable
private fun StoreSettingsEdit(
    key: String,
    label: String,
    secureEntry: Boolean,
    wide: Boolean,
    fields: SnapshotStateMap<String, String>,
    error: MutableState<String>,
) = PosOutlinedTextField(
    value = fields[key].orEmpty(),
    onValueChange = { fields[key] = it; error.value = "" },
    label = { Text(label) },
    modifier = Modifier.fillMaxWidth(),
    secureEntry = secureEntry,
    wide = wide
)

/** SAVE ALL SETTINGS of the store settings dialog ([StoreSettingsDialogLambda]): every field is
 *  stored under its key (trimmed), the error line cleared, and [saved] told. */
fun saveStoreSettings(fields: SnapshotStateMap<String, String>, db: TordetixDb, saved: () -> Unit, error: MutableState<String>) {
    try {
        for ((k, v) in fields.toMap()) db.setSetting(k, v.trim())
    } catch (e: Exception) {
        error.value = "Not saved: ${e.message ?: e.javaClass.simpleName}"
        return
    }
    error.value = ""
    saved()
}

/** A switch whose change comes as the trailing lambda, as the store settings dialog writes it. */
@Composable
fun Switch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) =
    androidx.compose.material3.Switch(checked = checked, onCheckedChange = onCheckedChange)
