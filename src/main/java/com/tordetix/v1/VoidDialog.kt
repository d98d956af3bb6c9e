package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** VOID with a reason: the reason is typed on the compact keyboard (letters with [alpha]), each
 *  change going to [onValue]; VOID (or the keyboard's done key) hands it to [onConfirm], CANCEL runs [onDismiss]. */
@Composable
fun VoidDialog(alpha: Boolean, onConfirm: (Any?) -> Unit, onValue: (Any?) -> Unit, onDismiss: () -> Unit) {
    val reason = remember { mutableStateOf("") }
    AlertDialog(onDismiss,
        confirmButton = { TextButton({ onConfirm(reason.value) }) { Text("VOID", fontWeight = FontWeight.ExtraBold) } },
        dismissButton = { TextButton(onDismiss) { Text("CANCEL") } },
        title = { Text("VOID \u2022 REASON", fontWeight = FontWeight.ExtraBold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(reason.value.ifBlank { "Tap letters to enter reason" }, fontWeight = FontWeight.Bold)
                HouseCompactKeyboard(reason.value, alpha, { reason.value = it; onValue(it) }) { onConfirm(reason.value) }
            }
        })
}
