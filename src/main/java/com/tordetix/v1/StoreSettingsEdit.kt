package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * A missing key shows as empty text. Any edit writes fields[key] and clears the error, so a stale
 * error disappears once typing starts.
 * [secureEntry] and [wide] are the number and decimal keys ([StoreSettingsDialogLambda]'s edit
 * passes numeric, decimal).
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
    numeric = secureEntry,
    decimal = wide
)

/**
 * STORE SETTINGS ([OfflineDialogLambda] kind 1, the manager tools' STORE SETTINGS): the store's
 * settings ([StoreSync.DEFAULTS], as this register holds them) in five tabs
 * ([StoreSettingsDialogLambda]), each text field a [StoreSettingsEdit]; nothing is kept until
 * SAVE ALL SETTINGS ([saveStoreSettings]), which closes the dialog; CANCEL closes it. [printer]
 * comes as the other dialogs of [OfflineDialogLambda] take it.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StoreSettingsDialog(db: TordetixDb, printer: () -> PrinterConfig?, close: () -> Unit) {
    val fields = remember { mutableStateMapOf<String, String>().apply { StoreSync.DEFAULTS.forEach { (k, v) -> put(k, db.setting(k, v)) } } }
    val error = remember { mutableStateOf("") }
    val tab = remember { mutableStateOf(0) }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        StoreSettingsDialogLambda(
            close, db, close, fields, error,
            listOf("RESTAURANT", "BUSINESS DAY & TAX", "RECEIPTS", "ORDER TYPES", "PAYMENTS"), tab,
            { k, label, numeric, decimal -> StoreSettingsEdit(k, label, numeric, decimal, fields, error) },
            { k, label ->
                androidx.compose.foundation.layout.Row(Modifier.fillMaxWidth(), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                    Text(label, Modifier.weight(1f))
                    androidx.compose.material3.Switch(fields[k] == "true", { fields[k] = it.toString() })
                }
            },
        )()
    }
}
