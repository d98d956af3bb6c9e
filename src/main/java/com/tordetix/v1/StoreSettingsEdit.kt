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
